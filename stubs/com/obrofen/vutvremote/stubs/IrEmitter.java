package com.obrofen.vutvremote.stubs;

import android.hardware.IConsumerIrService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the phone's IR emitter, a device that Robolectric lacks: it reports an emitter and
 * keeps, and prints, each frequency and pattern sent. The start and the tests register it before
 * the app starts, with ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE,
 * IConsumerIrService.class, emitter), so the app's own ConsumerIrManager calls reach it.
 */
public class IrEmitter extends IConsumerIrService.Stub {
    public final List<Integer> frequencies = new ArrayList<>();
    public final List<int[]> patterns = new ArrayList<>();

    @Override
    public boolean hasIrEmitter() {
        return true;
    }

    @Override
    public void transmit(String packageName, int carrierFrequency, int[] pattern) {
        frequencies.add(carrierFrequency);
        patterns.add(pattern);
        System.out.println("IR sent at " + carrierFrequency + " Hz: " + Arrays.toString(pattern));
    }

    @Override
    public int[] getCarrierFrequencies() {
        // A fixed 30000 to 60000 Hz pair, where the platform service reports the hardware's
        // ranges.
        return new int[]{30000, 60000};
    }
}
