package com.valrivik.memovo.core;

/**
 * Favourite Parser exception.
 */

public class FavouriteParserException extends Exception{
}
