/*
 * Lists the four gesture kinds: forward, rewind, volume and brightness.
 */
package com.taltaria.app.ui.screens

enum class GestureType { FORWARD, REWIND, VOLUME, BRIGHTNESS }
