// Stand-in for Tencent's speech SDK AudioRecordDataSource: records 16 kHz mono 16-bit PCM from
// the microphone. The flag asks for a copy of the recording on disk, which this replacement does
// not keep (the app passes false).
package com.tencent.aai.audio.data;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioRecordDataSource {
    public static final int SAMPLE_RATE = 16000;

    private AudioRecord audioRecord;

    public AudioRecordDataSource(boolean isSaveAudioRecordFiles) {
    }

    public void start() {
        int minBufferSize = AudioRecord.getMinBufferSize(
            SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBufferSize, SAMPLE_RATE));
        audioRecord.startRecording();
    }

    /** Reads the next samples into buffer; returns how many were read. */
    public int read(short[] buffer) {
        return audioRecord.read(buffer, 0, buffer.length);
    }

    public void stop() {
        audioRecord.stop();
        audioRecord.release();
    }
}
