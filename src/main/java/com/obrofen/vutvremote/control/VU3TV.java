/*
 * The VU1TV page with every button sent to NEC address 0x80.
 */
package com.obrofen.vutvremote.control;

/**
 * The remote page of VU1TV with a code set of its own.
 */
public class VU3TV extends VU1TV {

    @Override
    int address() {
        return 0x80;
    }
}
