package com.app.core.packet;

/**
 * Has no fields, and Example only passes new instances through a handler.
 */
public class Packet {
}
