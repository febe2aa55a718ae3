package com.valrivik.memovo.map;

/**
 * Eccezione critica.
 *
 * Viene generata quando ci sono problemi nel
 * montare la mappa all'interno di un layout
 */

public class MapSetupException extends Exception {
}
