/*
 * Inflates the shared remote layout and gives each button a listener that sends a ready-built NEC
 * frame on a 38 kHz carrier. The frame's address comes from address(), which subclasses override,
 * so each page class transmits its own code set.
 */
package com.obrofen.vutvremote.control;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * One remote to try: each button sends its command in this page's IR code set. VU2TV and VU3TV are
 * the same page with code sets of their own, so "No" on one page tries other codes on the next.
 */
public class VU1TV extends Fragment {
    Fragment fragment = this;
    View view;

    Context context;
    String activityName;
    Boolean showChecking = false;
    private ConsumerIrManager irManager;

    /**
     * Each button of the page and the NEC command that it sends.
     */
    private static final int[][] BUTTONS = {
            {R.id.power, 0x08}, {R.id.mute, 0x09}, {R.id.input, 0x0B}, {R.id.menu, 0x43},
            {R.id.back, 0x28}, {R.id.ok, 0x44}, {R.id.up, 0x40}, {R.id.down, 0x41},
            {R.id.left, 0x07}, {R.id.right, 0x06}, {R.id.volume_up, 0x02}, {R.id.volume_down, 0x03},
            {R.id.channel_up, 0x00}, {R.id.channel_down, 0x01}};

    /**
     * The NEC device address of this page's code set.
     */
    int address() {
        return 0x04;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.remote_page, container, false);
        context = getActivity().getBaseContext().getApplicationContext();
        irManager = (ConsumerIrManager) getActivity().getSystemService(Context.CONSUMER_IR_SERVICE);

        // The Yes/No panel is asked for only while trying remotes, not among the saved ones.
        activityName = getActivity().getClass().getSimpleName();
        // The match is on the simple class name as a string, so renaming that activity would stop
        // the panel from showing.
        showChecking = "ActivityAyyanFragment".equals(activityName);
        new DualHoming(view, activityName, fragment, getActivity()).multiUsage();

        // Each frame is built once, here. For example, power on this page is necFrame(0x04, 0x08).
        // Because address() is virtual, VU2TV and VU3TV reuse this loop with their own addresses.
        for (int[] button : BUTTONS) {
            view.findViewById(button[0]).setOnClickListener(new ClickListener(view, context, button[0], 38000,
                    necFrame(address(), button[1]), irManager, getActivity(), showChecking));
        }
        return view;
    }

    /**
     * An NEC frame in ClickListener's format, in microseconds: a 9000/4500 leader, then the
     * address, its inverse, the command and its inverse, least significant bit first (560 on, then
     * 560 off for a 0 or 1690 off for a 1), and a 560 stop mark.
     */
    static String necFrame(int address, int command) {
        // Packs the four bytes from low to high, so address and command must each fit in one byte.
        // For example, address 0x04 and command 0x08 give the bytes 04, FB, 08, F7, so bits is
        // 0xF708FB04 and bit 0 is 0.
        int bits = address | (~address & 0xFF) << 8 | command << 16 | (~command & 0xFF) << 24;
        StringBuilder frame = new StringBuilder("9000, 4500");
        for (int i = 0; i < 32; i++) {
            // Each bit adds two entries: for 0xF708FB04, bits 0 and 1 add 560, 560 and bit 2 adds
            // 560, 1690. The unsigned shift reads the top byte correctly even though it makes bits
            // negative.
            frame.append(", 560, ").append((bits >>> i & 1) == 1 ? 1690 : 560);
        }
        // Two leader values, 64 bit values and the stop mark make 67 entries, ending on a mark.
        return frame.append(", 560").toString();
    }
}
