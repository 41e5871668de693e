/*
 * Bridges a speech recognition SDK to React Native JavaScript. init builds a client from
 * credentials in a config map, start runs recognition on a new thread, and stop ends it on
 * another. The module registers itself as both result and state listener, and turns slice results,
 * failures and recording start or stop into the events onRecognizerResult, onRecognizerError,
 * onRecognizerStart and onRecognizerStop. Calls are expected in the order init, start, stop. Every
 * start reuses the request and configuration built in the constructor. A resolved promise means
 * only that the call was accepted, not that recognition worked.
 */
package com.talbevel;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.aai.AAIClient;
import com.tencent.aai.audio.data.AudioRecordDataSource;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

import javax.annotation.Nullable;

/**
 * Implements both listener interfaces so the SDK calls back into this instance. aaiClient stays
 * null until init, and start and stop treat null as not initialized.
 */
public class TalbeVelModule extends TalbeVelSpec implements AudioRecognizeResultListener, AudioRecognizeStateListener {
  public static final String NAME = "TalbeVel";
  private AudioRecognizeRequest audioRecognizeRequest = null;
  private AudioRecognizeConfiguration audioRecognizeConfiguration = null;
  private AAIClient aaiClient = null;
  /**
   * Set by an accepted start and by onStartRecord, cleared by onStopRecord, so a second start is
   * rejected until the SDK reports the end of recording.
   */
  private volatile boolean isRecording = false;

  TalbeVelModule(ReactApplicationContext context) {
    super(context);
    // Builds one request over an AudioRecordDataSource and one configuration with silence timeout
    // detection and auto-stop enabled; both are shared by every later start.
    AudioRecognizeRequest.Builder builder = new AudioRecognizeRequest.Builder();
    builder.pcmAudioDataSource(
      new AudioRecordDataSource(false)
    );
    audioRecognizeRequest = builder.build();
    audioRecognizeConfiguration =
      new AudioRecognizeConfiguration
        .Builder()
        .setSilentDetectTimeOutAutoStop(true)
        .setSilentDetectTimeOut(true)
        .build();
  }

  @ReactMethod
  @Override
  public void init(ReadableMap config, Promise promise) {
    // A second init is rejected rather than replacing the client, so credentials are set once per
    // module instance.
    if(aaiClient != null) {
      promise.reject("init failure","recognizer is initialized");
      return;
    }
    int appId = config.getInt("appid");
    String secretId = config.getString("secretId");
    String secretKey = config.getString("secretKey");
    // secretKey is handed only to the credential provider, while appid and secretId go to the
    // client directly.
    aaiClient = new AAIClient(
      getReactApplicationContext(),
      appId,
      0,
      secretId,
      new LocalCredentialProvider(secretKey)
    );
    promise.resolve(true);
  }

  @ReactMethod
  @Override
  public synchronized void start(Promise promise) {
    if(aaiClient == null) {
      promise.reject("start failure","recognizer not initialized");
      return;
    }
    if(isRecording) {
      promise.reject("start failure","recognizer is started");
      return;
    }
    // The flag is set before the thread runs, so a start that arrives before onStartRecord fires
    // is already rejected.
    isRecording = true;
    final TalbeVelModule resultListener = this;
    // startAudioRecognize runs on its own thread so the calling thread is not held; results come
    // back through this instance's listener methods.
    new Thread(new Runnable() {
      @Override
      public void run() {
        aaiClient.startAudioRecognize(
          audioRecognizeRequest,
          resultListener,
          resultListener,
          audioRecognizeConfiguration
        );
      }
    }).start();
    // Resolves as soon as the thread is launched.
    promise.resolve(true);
  }

  @ReactMethod
  @Override
  public void stop(Promise promise) {
    if(aaiClient == null) {
      promise.reject("stop failure","recognizer not initialized");
      return;
    }
    // stop is refused unless a start was accepted, or onStartRecord fired, with no onStopRecord
    // since.
    if(!isRecording) {
      promise.reject("stop failure","recognizer is stop");
      return;
    }
    // isRecording is not cleared here; it stays true until onStopRecord, so a second stop before
    // that callback is also accepted.
    new Thread(new Runnable() {
      @Override
      public void run() {
        aaiClient.stopAudioRecognize();
      }
    }).start();
    promise.resolve(true);
  }

  @Override
  public void onSliceSuccess(AudioRecognizeRequest audioRecognizeRequest, AudioRecognizeResult audioRecognizeResult, int i) {
    // Each slice result becomes one onRecognizerResult event with the plain text and the raw
    // result JSON.
    WritableMap map = Arguments.createMap();
    map.putString("recognizedText",audioRecognizeResult.getText());
    map.putString("jsonText",audioRecognizeResult.getResultJson());
    sendEvent(getReactApplicationContext(),"onRecognizerResult", map);
  }

  @Override
  public void onVoiceVolume(AudioRecognizeRequest audioRecognizeRequest, int i) { }

  @Override
  public void onNextAudioData(short[] shorts, int i) { }

  @Override
  public void onSuccess(AudioRecognizeRequest audioRecognizeRequest, String s) { }

  @Override
  public void onFailure(AudioRecognizeRequest audioRecognizeRequest, ClientException clientException, ServerException serverException, String s) {
    WritableMap map = Arguments.createMap();
    // When clientException is null, code is -1 and the message comes from serverException;
    // otherwise both fields come from clientException.
    map.putInt("code",clientException != null ? clientException.getCode() : -1);
    map.putString("message",clientException != null ? clientException.getMessage() : serverException.getMessage());
    sendEvent(getReactApplicationContext(),"onRecognizerError", map);
  }

  @Override
  public void onSegmentSuccess(AudioRecognizeRequest audioRecognizeRequest, AudioRecognizeResult audioRecognizeResult, int i) { }

  @Override
  public void onStartRecord(AudioRecognizeRequest audioRecognizeRequest) {
    isRecording = true;
    WritableMap map = Arguments.createMap();
    sendEvent(getReactApplicationContext(),"onRecognizerStart", map);
  }

  @Override
  public void onStopRecord(AudioRecognizeRequest audioRecognizeRequest) {
    // Clearing the flag here is what lets the next start be accepted.
    isRecording = false;
    WritableMap map = Arguments.createMap();
    sendEvent(getReactApplicationContext(),"onRecognizerStop", map);
  }

  @Override
  public void onSilentDetectTimeOut() { }

  @Override
  public void onVoiceDb(float v) { }

  /**
   * Events go through the device event emitter, so JavaScript subscribes by event name; params may
   * be null.
   */
  private void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
    reactContext
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
      .emit(eventName, params);
  }

  /**
   * Must match the name TalbeVelPackage checks in getModule.
   */
  @Override
  public String getName() {
    return NAME;
  }
}
