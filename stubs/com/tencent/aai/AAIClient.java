// Replacement for Tencent's speech SDK AAIClient. It records for real, in slices, until it is
// stopped or, when the configuration asks, until a stretch of silence. Recognition needs Tencent's
// cloud server, which cannot be reached here: that part is a plain stand-in that answers with a
// failure, unless a test has set the text that it recognizes.
package com.tencent.aai;

import android.content.Context;

import com.tencent.aai.audio.data.AudioRecordDataSource;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

import org.json.JSONObject;

public class AAIClient {
    private static final int NO_RECOGNITION_SERVER = 1;
    /** 100 ms of audio. */
    private static final int SLICE_SAMPLES = AudioRecordDataSource.SAMPLE_RATE / 10;
    /** Samples quieter than this, on either side of zero, count as silence. */
    private static final int SILENCE_LEVEL = 500;
    /** Three seconds of silence end the recording when the configuration asks. */
    private static final int SILENCE_SAMPLES = AudioRecordDataSource.SAMPLE_RATE * 3;

    private static String recognizedText = null;

    private volatile boolean stopRequested = false;

    public AAIClient(Context context, int appId, int projectId, String secretId,
            LocalCredentialProvider credentialProvider) {
    }

    /** For tests only: the text that the recognition server would answer. */
    public static void setRecognizedText(String text) {
        recognizedText = text;
    }

    public void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
            AudioRecognizeStateListener stateListener, AudioRecognizeConfiguration configuration) {
        AudioRecordDataSource source = request.getPcmAudioDataSource();
        source.start();
        stateListener.onStartRecord(request);
        short[] slice = new short[SLICE_SAMPLES];
        int order = 0;
        int silentSamples = 0;
        while (!stopRequested) {
            int read = source.read(slice);
            if (read <= 0) {
                break;
            }
            if (recognizedText == null) {
                resultListener.onFailure(request,
                    new ClientException(NO_RECOGNITION_SERVER, "no recognition server is reachable"), null, null);
                break;
            }
            if (order == 0) {
                resultListener.onSliceSuccess(request,
                    new AudioRecognizeResult(recognizedText, "{\"text\":" + JSONObject.quote(recognizedText) + "}"),
                    order);
            }
            order++;
            silentSamples = isSilent(slice, read) ? silentSamples + read : 0;
            if (configuration.isSilentDetectTimeOut() && silentSamples >= SILENCE_SAMPLES) {
                stateListener.onSilentDetectTimeOut();
                if (configuration.isSilentDetectTimeOutAutoStop()) {
                    break;
                }
                silentSamples = 0;
            }
        }
        source.stop();
        stopRequested = false;
        stateListener.onStopRecord(request);
    }

    public void stopAudioRecognize() {
        stopRequested = true;
    }

    private static boolean isSilent(short[] samples, int length) {
        for (int i = 0; i < length; i++) {
            if (Math.abs(samples[i]) >= SILENCE_LEVEL) {
                return false;
            }
        }
        return true;
    }
}
