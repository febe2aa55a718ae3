/*
 * Gson deserializer that returns a Stop with a name when the object's "@type" is "stop", and
 * otherwise a plain Location. Latitude and longitude are read in both cases.
 */
package com.valrivik.imsconnection.helper;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.valrivik.imsconnection.models.Location;
import com.valrivik.imsconnection.models.Stop;

import java.lang.reflect.Type;

public class LocationAdapter implements JsonDeserializer<Location> {

	@Override
	public Location deserialize(JsonElement json, Type typeOf,
			JsonDeserializationContext context) throws JsonParseException {
		// The cast throws ClassCastException if the element is an array or a primitive rather than
		// an object.
		JsonObject jsonObj = (JsonObject) json;
	    // The comparison is case-sensitive, so a "@type" of "Stop" falls through to a plain
	    // Location and the name is dropped.
	    if (jsonObj.has("@type") && jsonObj.get("@type").getAsString().equals("stop")) {
	      Stop result = new Stop();
	      // JsonObject.get returns null for a missing key, so a stop without name, latitude or
	      // longitude fails with NullPointerException.
	      result.setName(jsonObj.get("name").getAsString());
	      result.setLatitude(jsonObj.get("latitude").getAsDouble());
	      result.setLongitude(jsonObj.get("longitude").getAsDouble());
	      return result;	      
	    }
	    Location result = new Location();
	    result.setLatitude(jsonObj.get("latitude").getAsDouble());
	    result.setLongitude(jsonObj.get("longitude").getAsDouble());
	    return result;
	}

}
