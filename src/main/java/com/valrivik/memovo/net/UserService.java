/*
 * Declares the user account calls: lookup, registration and saving favourites by id.
 */
package com.valrivik.memovo.net;

public interface UserService {

    public void findUser(String id) throws Exception;

    public void registerUser(String user) throws Exception;

    public void storeFavourites(String id, String favourites) throws Exception;

}
