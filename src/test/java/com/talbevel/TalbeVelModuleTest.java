/*
 * Drives TalbeVelModule from TalbeVelPackage against a JsSide with no activity, checking the
 * recognizer's state rules and the events it sends. init resolves true once and rejects a second
 * time. start and stop reject before init, stop rejects before start, and start rejects while
 * already started. Events arrive asynchronously, so tests poll the event list. The static
 * recognized text and audio source are reset in finally so they can't leak into later tests.
 */
package com.talbevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evnenix.JsSide;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tencent.aai.AAIClient;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TalbeVelModuleTest {
    private final JsSide js = new JsSide(null);
    /**
     * A fresh JsSide and module for each test instance.
     */
    private final TalbeVelModule module = (TalbeVelModule) new TalbeVelPackage().getModule("TalbeVel", js.context);

    private JsSide.Outcome init() {
        WritableMap config = Arguments.createMap();
        config.putInt("appid", 1250000000);
        config.putString("secretId", "id");
        config.putString("secretKey", "key");
        JsSide.Outcome outcome = new JsSide.Outcome();
        module.init(config, outcome);
        return outcome;
    }

    private void awaitEvent(String name) throws InterruptedException {
        // At most 100 waits of 100 ms, about ten seconds; a timeout returns silently and then
        // shows up as a failed list assertion.
        for (int i = 0; i < 100 && !js.eventNames.contains(name); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void packageGivesModuleOnlyForItsName() {
        assertEquals("TalbeVel", module.getName());
        // getModule gives null for any other name.
        assertNull(new TalbeVelPackage().getModule("Other", js.context));
    }

    @Test
    public void secondInitRejects() {
        assertEquals(true, init().value);
        // The first init resolves true; a second init on the same module rejects with code "init
        // failure".
        assertEquals("init failure", init().code);
    }

    @Test
    public void startAndStopRejectOutOfTurn() {
        JsSide.Outcome start = new JsSide.Outcome();
        module.start(start);
        assertEquals("recognizer not initialized", start.message);
        JsSide.Outcome stop = new JsSide.Outcome();
        module.stop(stop);
        assertEquals("recognizer not initialized", stop.message);

        init();
        stop = new JsSide.Outcome();
        module.stop(stop);
        // After init but before start, stop rejects with "recognizer is stop".
        assertEquals("recognizer is stop", stop.message);
    }

    @Test
    public void startSendsStartResultAndStopEvents() throws InterruptedException {
        AAIClient.setRecognizedText("打开设置");
        try {
            init();
            JsSide.Outcome start = new JsSide.Outcome();
            module.start(start);
            assertEquals(true, start.value);
            awaitEvent("onRecognizerStop");
        } finally {
            // Reset even when an assertion fails, since the text is static.
            AAIClient.setRecognizedText(null);
        }
        // Exactly these three events in this order, with no error event.
        assertEquals(Arrays.asList("onRecognizerStart", "onRecognizerResult", "onRecognizerStop"), js.eventNames);
        // Index 1 is the result event; its JSON text must also contain the recognized words.
        assertEquals("打开设置", js.eventData.get(1).getString("recognizedText"));
        assertTrue(js.eventData.get(1).getString("jsonText").contains("打开设置"));
    }

    @Test
    public void secondStartRejectsAndStopEndsRecordingOfSpeech() throws InterruptedException {
        // Fills each requested range with the sample value 8000 and reports the full size as read,
        // so every read gives a full, non-silent buffer.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) 8000);
                return sizeInShorts;
            }
        });
        AAIClient.setRecognizedText("打开设置");
        try {
            init();
            module.start(new JsSide.Outcome());
            JsSide.Outcome second = new JsSide.Outcome();
            // A start while one is already running rejects with "recognizer is started".
            module.start(second);
            assertEquals("recognizer is started", second.message);
            // Waiting for the start event first means stop reaches a running recognizer, and it
            // resolves true.
            awaitEvent("onRecognizerStart");
            JsSide.Outcome stop = new JsSide.Outcome();
            module.stop(stop);
            assertEquals(true, stop.value);
            awaitEvent("onRecognizerStop");
        } finally {
            AAIClient.setRecognizedText(null);
            ShadowAudioRecord.clearSource();
        }
        // Even after an explicit stop, the result event is sent before the stop event.
        assertEquals(Arrays.asList("onRecognizerStart", "onRecognizerResult", "onRecognizerStop"), js.eventNames);
    }

    @Test
    public void failureSendsClientCodeOrServerMessage() {
        // Calling onFailure directly: a client exception sends its own code and message, while a
        // server exception sends code -1 with its message.
        module.onFailure(null, new ClientException(7, "client side"), null, null);
        module.onFailure(null, null, new ServerException("server side"), null);
        assertEquals(Arrays.asList("onRecognizerError", "onRecognizerError"), js.eventNames);
        assertEquals(7, js.eventData.get(0).getInt("code"));
        assertEquals("client side", js.eventData.get(0).getString("message"));
        assertEquals(-1, js.eventData.get(1).getInt("code"));
        assertEquals("server side", js.eventData.get(1).getString("message"));
    }
}
