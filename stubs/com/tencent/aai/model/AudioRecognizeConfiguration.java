// Stand-in for Tencent's speech SDK AudioRecognizeConfiguration: whether a stretch of silence is
// reported, and whether it stops the recording.
package com.tencent.aai.model;

/**
 * Holds only the two silence flags, both false unless set, while Tencent's SDK configuration
 * carries further settings.
 */
public class AudioRecognizeConfiguration {
    private final boolean silentDetectTimeOut;
    private final boolean silentDetectTimeOutAutoStop;

    private AudioRecognizeConfiguration(boolean silentDetectTimeOut, boolean silentDetectTimeOutAutoStop) {
        this.silentDetectTimeOut = silentDetectTimeOut;
        this.silentDetectTimeOutAutoStop = silentDetectTimeOutAutoStop;
    }

    public boolean isSilentDetectTimeOut() {
        return silentDetectTimeOut;
    }

    public boolean isSilentDetectTimeOutAutoStop() {
        return silentDetectTimeOutAutoStop;
    }

    public static class Builder {
        private boolean silentDetectTimeOut;
        private boolean silentDetectTimeOutAutoStop;

        public Builder setSilentDetectTimeOut(boolean silentDetectTimeOut) {
            this.silentDetectTimeOut = silentDetectTimeOut;
            return this;
        }

        public Builder setSilentDetectTimeOutAutoStop(boolean silentDetectTimeOutAutoStop) {
            this.silentDetectTimeOutAutoStop = silentDetectTimeOutAutoStop;
            return this;
        }

        public AudioRecognizeConfiguration build() {
            return new AudioRecognizeConfiguration(silentDetectTimeOut, silentDetectTimeOutAutoStop);
        }
    }
}
