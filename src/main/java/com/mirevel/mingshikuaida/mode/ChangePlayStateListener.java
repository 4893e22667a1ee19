/*
 * Single-method callback; implementers define what stopplay does, with no arguments or result.
 */
package com.mirevel.mingshikuaida.mode;

public interface ChangePlayStateListener {
       void stopplay();
}
