/*
 * Holds the signed-in user's profile on top of User: the ID and favourites copied from a User,
 * plus names and image addresses parsed from a Facebook Graph JSON object. One eagerly created
 * instance is shared through getInstance, so every caller sees the same state until setLogoutUser
 * clears the profile fields. Favourites are kept in User as a JSON string, which Gson converts to
 * and from a Favourite list through FavouritePersistence.
 */
package com.valrivik.memovo.model;

import android.util.Log;

import com.google.gson.Gson;
import com.valrivik.imsconnection.models.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFacebook extends User {

    private static final String URL = "url";
    private static final String PICTURE = "picture";
    private static final String COVER = "cover";
    private static final String SOURCE = "source";
    private static final String FIRST_NAME = "first_name";
    private static final String ID = "id";
    private static final String DATA = "data";
    private static final String NAME = "name";

    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static UserFacebook instance = new UserFacebook();
    private String firstName;
    private String fullName;
    private String urlPicture;
    private String urlCover;
    private Gson gson = new Gson();

    private UserFacebook() {
    }

    public List<Favourite> getListFavourites() {
        // Parses the stored favourites string on every call, so that string must hold a serialized
        // FavouritePersistence.
        return gson.fromJson(getFavourites(), FavouritePersistence.class).getFavourites();
    }

    public void setListFavourites(List<Favourite> list) {
        FavouritePersistence favouritePersistence = new FavouritePersistence();
        // The list is serialized at once, so later changes to the caller's list do not reach the
        // stored string.
        favouritePersistence.setFavourites(new ArrayList<>(list));
        setFavourites(gson.toJson(favouritePersistence));
    }

    public static UserFacebook getInstance() {
        return instance;
    }

    public void setUser(User user) {
        setFavourites(user.getFavourites());
        setUserID(user.getUserID());
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getUrlPicture() {
        // Built from the current user ID on each call.
        return "https://graph.facebook.com/" + getUserID() + "/picture?type=large";
    }

    public void setUrlPicture(String urlPicture) {
        this.urlPicture = urlPicture;
    }

    public String getUrlCover() {
        return urlCover;
    }

    public void setUrlCover(String urlCover) {
        this.urlCover = urlCover;
    }

    public String getFullName(){
        // With no full name set, the first name is returned instead; after setLogoutUser both are
        // null, so this returns null.
        if(fullName == null){
            return getFirstName();
        }else{
            return fullName;
        }
    }
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setPopulateObj(JSONObject object) {
        // Fields are set in order, and a missing key makes getString throw. Setters that ran
        // before the failure keep their new values and the rest keep their old ones; for example,
        // with no cover key only the ID and first name change.
        try {
            setUserID(object.getString(ID));
            setFirstName(object.getString(FIRST_NAME));
            setUrlCover(object.getJSONObject(COVER).getString(SOURCE));
            setUrlPicture(object.getJSONObject(PICTURE).getJSONObject(DATA).getString(URL));
            setFullName(object.getString(NAME));
        } catch (JSONException e) {
            Log.e("UserFacebook", "Parser user info", e);
        } catch (Exception e) {
            Log.e("Exception", "Generic error", e);
        }
    }

    public void setLogoutUser() {
        // The favourites string is left as it is.
        setUserID(null);
        setFirstName(null);
        setUrlCover(null);
        setUrlPicture(null);
        setFullName(null);
    }


}
