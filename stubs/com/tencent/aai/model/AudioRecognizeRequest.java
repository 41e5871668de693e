// Stand-in for Tencent's speech SDK AudioRecognizeRequest: where the audio comes from.
package com.tencent.aai.model;

import com.tencent.aai.audio.data.AudioRecordDataSource;

/**
 * Holds only the audio source; Tencent's SDK request also carries recognition settings.
 */
public class AudioRecognizeRequest {
    private final AudioRecordDataSource pcmAudioDataSource;

    private AudioRecognizeRequest(AudioRecordDataSource pcmAudioDataSource) {
        this.pcmAudioDataSource = pcmAudioDataSource;
    }

    public AudioRecordDataSource getPcmAudioDataSource() {
        return pcmAudioDataSource;
    }

    public static class Builder {
        private AudioRecordDataSource pcmAudioDataSource;

        public Builder pcmAudioDataSource(AudioRecordDataSource pcmAudioDataSource) {
            this.pcmAudioDataSource = pcmAudioDataSource;
            return this;
        }

        public AudioRecognizeRequest build() {
            return new AudioRecognizeRequest(pcmAudioDataSource);
        }
    }
}
