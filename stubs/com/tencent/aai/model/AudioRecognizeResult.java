// Stand-in for Tencent's speech SDK AudioRecognizeResult: recognized text and its JSON form.
package com.tencent.aai.model;

public class AudioRecognizeResult {
    private final String text;
    private final String resultJson;

    public AudioRecognizeResult(String text, String resultJson) {
        this.text = text;
        this.resultJson = resultJson;
    }

    public String getText() {
        return text;
    }

    public String getResultJson() {
        return resultJson;
    }
}
