/*
 * Routes raw camera packets to video decoding, audio decoding and recording. A packet is handled
 * only when its first four bytes read as 0xA815AA55. It then carries a 32-byte header: byte 4
 * holds the kind, bytes 16–19 the frame length and byte 21 the stream id. The payload follows the
 * header. Live packets go to decodeThread. Playback packets go to decodePlayBackThread, or to the
 * record thread while isRecordLoading is set. Decoded frames come back through writeYuvData and
 * are forwarded to onDataListener. ADPCM audio is decoded into audioPcmBuffer, which
 * getAudioBuffer drains.
 */
package com.zalribex.h264;

import com.zendenia.libs.Adpcm;
import com.zendenia.libs.Mp4v2Helper;
import com.zalribex.utils.AudioPlayer;
import com.zalribex.utils.CustomBuffer;
import com.zalribex.utils.CustomBufferData;

import java.util.Arrays;

public class CameraHelper implements CodecThread.OnRenderListener
{
    public static final String TAG = "CameraHelper";

    /**
     * Values for Video_Audio_Data_Type: 1 marks live data and 2 marks playback data.
     */
    public static int Video_A_RealData = 1;
    public static int Video_A_PlayBackData = 2;

    /**
     * Set at the start of each public packet method, so that video_Decoder and audio_Decoder pick
     * the live or playback path for that packet.
     */
    public int Video_Audio_Data_Type = 0;//当前播放的是实时还是回放数据

    /**
     * Cache of one large frame, replayed into a decoder after a restart and handed to the record
     * thread; firstSize 0 means nothing is cached, and the live and playback paths share it.
     */
    private byte[] FirstFrame = new byte[100 * 1024];
    private int firstSize = 0;

    /**
     * While true, playback packets are written to the record thread instead of being decoded for
     * display.
     */
    private boolean isRecordLoading;

    /**
     * Last stream id seen at header byte 21; it starts at 0, so the first packet with a nonzero id
     * counts as a switch.
     */
    private int nBitstream = 0;//切换清晰度标记
    private CodecThread decodeThread = null;//实时播放codec线程
    private CodecThread decodePlayBackThread = null;//回放播放codec线程
    private AudioPlayer audioPlayer = null;//音频解码播放
    private AdpcmToPcm adpcmToPcm = null;//断电SDcard和远程下载录像时ADPCM转PCM
    private RecordThread recordThread = null;//录像线程

    private OnDataListener onDataListener = null;//录像回调

    /**
     * Holds PCM decoded from ADPCM; audio_Decoder fills it, getAudioBuffer drains it, and it is
     * cleared when the ADPCM converter starts or stops.
     */
    private CustomBuffer audioPcmBuffer = new CustomBuffer();
    /**
     * Gates playback audio only; live audio is always decoded.
     */
    private boolean isRecordAudio;

    public CameraHelper(OnDataListener onDataListener)
    {
        this.onDataListener = onDataListener;
    }

    public void setRecordLoading(boolean recordLoading)
    {
        isRecordLoading = recordLoading;
    }

    public void setRecordAudio(boolean isRecordAudio)
    {
        this.isRecordAudio = isRecordAudio;
    }

    /**
     * CodecThread calls this with converted frames; they are dropped when no listener is set.
     */
    @Override
    public void writeYuvData(byte[] mYuvData, byte[] b_yuvData, int w, int h)
    {
        if (null != onDataListener)
        {
            onDataListener.writeYuvData(mYuvData, b_yuvData, w, h);
        }
    }

    /**
     * 实时视频解码开始
     */
    private void initPlayer()
    {
        // Creates and starts the thread only once; every packet calls this, and later calls reuse
        // the running thread.
        if (null == decodeThread)
        {
            decodeThread = new CodecThread();
            decodeThread.start();
        }
        if (null != decodeThread)
        {
            // The callback is set again on each call; CodecThread.AddFrame discards frames while
            // its listener is null.
            decodeThread.SetStreamCallBack(CameraHelper.this);
        }
    }

    /**
     * 实时视频解码停止
     */
    private void unInitPlayer()
    {
        if (null != decodeThread)
        {
            // stopCodecThread joins the thread before releasing its decoder, and nulling the field
            // makes the next initPlayer build a fresh thread.
            decodeThread.stopCodecThread();
            decodeThread = null;
        }
    }

    /**
     * SDcard和远程录像播放开始
     */
    private void initRePlayer()
    {
        if (null == decodePlayBackThread)
        {
            decodePlayBackThread = new CodecThread();
            decodePlayBackThread.start();
        }
        if (null != decodePlayBackThread)
        {
            decodePlayBackThread.SetStreamCallBack(CameraHelper.this);
        }
    }

    /**
     * SDcard和远程录像播放停止
     */
    private void unInitRePlayer()
    {
        if (null != decodePlayBackThread)
        {
            decodePlayBackThread.stopCodecThread();
            decodePlayBackThread = null;
        }
    }

    /**
     * 音频数据解码开始
     */
    public void initAudioPlayer()
    {
        if (null == audioPlayer)
        {
            // The existing player is reused, but AudioPlayStart is called on every call.
            audioPlayer = new AudioPlayer(CameraHelper.this);
        }
        audioPlayer.AudioPlayStart();
    }

    /**
     * 音频数据解码停止
     */
    public void unInitAudioPlayer()
    {
        if (null != audioPlayer)
        {
            audioPlayer.AudioPlayStop();
            audioPlayer = null;
        }
    }

    /**
     * 断电SDcard和远程下载录像时ADPCM转PCM开始
     */
    private void initAdpcmToPCM()
    {
        // Only the first call clears the buffer and starts the converter; DownLoad_Record_TF_Video
        // calls this for every packet, so later calls do nothing.
        if (null == adpcmToPcm)
        {
            audioPcmBuffer.ClearAll();
            adpcmToPcm = new AdpcmToPcm(CameraHelper.this);
            adpcmToPcm.AudioAACStart();
        }
    }

    /**
     * 断电SDcard和远程下载录像时ADPCM转PCM 停止
     */
    private void unInitAdpcmToPCM()
    {
        // The buffer is cleared even when no converter is running.
        audioPcmBuffer.ClearAll();
        if (null != adpcmToPcm)
        {
            adpcmToPcm.AudioAACStop();
            adpcmToPcm = null;
        }
    }

    /**
     * 录像开始
     */
    public void initRecord(String deviceId, int type)
    {
        // The encoder is initialised with a fixed 1920x1080 on every call, even when a record
        // thread already exists.
        Mp4v2Helper.initMp4Encoder(deviceId, 1920, 1080);
        if (null == recordThread)
        {
            recordThread = new RecordThread(deviceId, type);
            recordThread.start();
        }
    }

    /**
     * 录像停止
     */
    public void unInitRecord()
    {
        if (null != recordThread)
        {
            recordThread.stopRecord();
            recordThread = null;
        }
        // The encoder is closed after the record thread is stopped, and also when no thread was
        // running.
        Mp4v2Helper.closeMp4Encoder();
    }

    /**
     * 视频退出销毁视频播放回放录像线程
     */
    public void destoryCameraDecoder()
    {
        // Stops the live, playback and record paths and the converter in that order; the audio
        // player is not stopped here.
        unInitPlayer();
        unInitRePlayer();
        unInitRecord();
        unInitAdpcmToPCM();
    }

    public CustomBufferData getAudioBuffer()
    {
        return audioPcmBuffer.RemoveData();
    }

    public void setAudioBuffer(CustomBufferData mData)
    {
        // Passes PCM to the shared AAC encoder instance.
        AACEncoder.getInstance().putPCMData(mData);
    }

    /**
     * 实时音视频解码
     */
    public void Audio_Video_Player(int Channel, byte[] mRecvRaw, int len)
    {
        // Packets without the marker are ignored entirely, but the type is still switched to live.
        Video_Audio_Data_Type = Video_A_RealData;
        //视频
        if (AvcUtils.byteArrayToInt(Arrays.copyOfRange(mRecvRaw, 0, 4)) == 0xA815AA55)
        {
            // Created as soon as a marked packet arrives, even if the length check below rejects
            // it.
            initPlayer();

            int nFrameLen = AvcUtils.byteArrayToInt(Arrays.copyOfRange(mRecvRaw, 16, 20));
            // Example: for len 1000, nFrameLen 968 passes because 968 ≤ 1000 − 32, while 969 is
            // rejected.
            if (!isFrameLenValid(mRecvRaw, len, nFrameLen))
            {
                return;
            }
            // Everything after the header is copied; only the first nFrameLen bytes are used.
            byte[] h264_Data = Arrays.copyOfRange(mRecvRaw, 32, len);

            // Packets between 40960 and 102400 bytes overwrite the cache every time. The copy fits
            // because nFrameLen ≤ len − 32. Otherwise the cached frame is fed to a decoder that is
            // not yet running, so it can configure from it.
            if (len <= FirstFrame.length && len >= 40 * 1024)
            {
                System.arraycopy(h264_Data, 0, FirstFrame, 0, nFrameLen);
                firstSize = nFrameLen;
            }
            else if (decodeThread != null && !decodeThread.checkDeCodeAlive() && firstSize > 0)
            {
                video_Decoder(Channel, FirstFrame, firstSize);
            }

            // Kinds 0 and 1 are video; any other value is treated as audio.
            if (mRecvRaw[4] == 1 || mRecvRaw[4] == 0)//播放视频数据
            {
                // A change of stream id rebuilds the decode thread. The cached frame is written
                // before the current one so the new decoder has a frame to start from.
                boolean resetDecoder = checkBitstream(mRecvRaw[21]);
                if (resetDecoder)//切换码流重Surface
                {
                    unInitPlayer();
                    initPlayer();
                    if (null != decodeThread)
                    {
                        decodeThread.SetStreamCallBack(CameraHelper.this);
                    }
                    if (firstSize > 0)
                    {
                        video_Decoder(Channel, FirstFrame, firstSize);
                    }
                }
                video_Decoder(Channel, h264_Data, nFrameLen);
            }
            else//播放声音
            {
                audio_Decoder(Channel, h264_Data, nFrameLen);
            }

            // Every marked packet, audio included, is offered to the record thread.
            Record_local_Video(Channel, h264_Data, nFrameLen, len);
        }
    }

    /**
     * 录像回放数据解码
     */
    public void Audio_Video_rePlayer(int Channel, byte[] mRecvRaw, int len)
    {
        Video_Audio_Data_Type = Video_A_PlayBackData;
        //视频
        if (AvcUtils.byteArrayToInt(Arrays.copyOfRange(mRecvRaw, 0, 4)) == 0xA815AA55)
        {
            initRePlayer();

            int nFrameLen = AvcUtils.byteArrayToInt(Arrays.copyOfRange(mRecvRaw, 16, 20));
            if (!isFrameLenValid(mRecvRaw, len, nFrameLen))
            {
                return;
            }
            byte[] h264_Data = Arrays.copyOfRange(mRecvRaw, 32, len);

            // The lower 30 KB threshold and the firstSize guard mean only the first large playback
            // frame is cached; later ones do not replace it.
            if (len <= FirstFrame.length && len >= 30 * 1024 && firstSize == 0)
            {
                System.arraycopy(h264_Data, 0, FirstFrame, 0, nFrameLen);
                firstSize = nFrameLen;
            }

            if (!isRecordLoading)
            {
                if (mRecvRaw[4] == 1 || mRecvRaw[4] == 0)//播放视频数据
                {
                    video_Decoder(Channel, h264_Data, nFrameLen);
                }
                else//播放声音
                {
                    audio_Decoder(Channel, h264_Data, nFrameLen);
                }
            }
            else
            {
                // The kind byte is passed as LockStatus. In this path only 6 is audio, while the
                // display path treats only 0 and 1 as video.
                DownLoad_Record_TF_Video(Channel, mRecvRaw[4], h264_Data, nFrameLen, len);
            }

            if (null != onDataListener && decodePlayBackThread != null)
            {
                // Reports the full packet length, header included, once for each marked packet.
                onDataListener.onRecordFinish(Channel, len);
            }

        }
    }

    /**
     * 播放视频解码
     */
    private void video_Decoder(int Channel, byte[] h264_Data, int len)
    {
        if (Video_Audio_Data_Type == Video_A_RealData)//播放实时视频数据
        {
            if (null != decodeThread)
            {
                decodeThread.writeDate(h264_Data, len);
            }
        }
        else//播放回放视频数据
        {
            if (null != decodePlayBackThread)
            {
                decodePlayBackThread.writeDate(h264_Data, len);
                // Adding 32 back counts the header, so progress sums the same bytes as packet
                // lengths; onDataListener is not checked for null here.
                onDataListener.onRecordProgressEvent(Channel, len + 32);//32为结构体长度
            }
        }
    }

    /**
     * 播放声音解码
     */
    private void audio_Decoder(int Channel, byte[] h264_Data, int len)
    {

        if (Video_Audio_Data_Type == Video_A_RealData)//播放实时音频数据
        {
            audioPcmBuffer.addData(Adpcm.getInstance().adpcm_decoder(h264_Data, len));
        }
        else
        {//播放回放音频数据
            // The download path also reaches here with the playback type, so recorded audio is
            // decoded only while isRecordAudio is set.
            if (isRecordAudio)//音频数据播放打开
            {
                audioPcmBuffer.addData(Adpcm.getInstance().adpcm_decoder(h264_Data, len));
            }
        }
    }

    /**
     * 当前播放视频数据写入本地录像
     */
    private void Record_local_Video(int Channel, byte[] h264_Data, int chanel, int len)
    {
        try
        {
            // Packets are written only while the record thread is running; the third argument
            // carries the frame length.
            if (null != recordThread && recordThread.isAlive())
            {
                // The cached frame is passed again on every packet.
                recordThread.initRecordFirstFrame(FirstFrame, firstSize);
                recordThread.LocalRecordAVideo(h264_Data, chanel, 0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure stops recording and closes the MP4 encoder.
            unInitRecord();
        }
    }

    /**
     * 回放或远程录像下载录像到本地
     */
    private void DownLoad_Record_TF_Video(int Channel, int LockStatus, byte[] h264_Data, int chanel, int len)
    {
        try
        {
            if (null != recordThread && recordThread.isAlive())
            {
                initAdpcmToPCM();
                recordThread.initRecordFirstFrame(FirstFrame, firstSize);
                if (LockStatus == 6)
                {//播放声音
                    audio_Decoder(Channel, h264_Data, chanel);
                }
                else
                {//播放视频数据
                    recordThread.LocalRecordAVideo(h264_Data, chanel, 0);
                }
                // Reports progress with the full packet length after each packet is written.
                onDataListener.onRecordLoading(Channel, len);
            }
        }
        catch (Exception e)
        {
            // Unlike Record_local_Video, a failure here leaves recording running.
            e.printStackTrace();
        }
    }

    private boolean isFrameLenValid(byte[] mRecvRaw, int len, int nFrameLen)
    {
        // The header must fit, len must not exceed the array, and the frame must fit in the
        // payload after the 32-byte header.
        return len >= 32 && len <= mRecvRaw.length && nFrameLen >= 0 && nFrameLen <= len - 32;
    }

    public boolean checkBitstream(int bitstream_id)
    {
        // Returns true only when the id changes, and stores the new id so the next packet of the
        // same stream returns false.
        if (nBitstream != bitstream_id)
        {
            nBitstream = bitstream_id;
            return true;
        }
        return false;
    }

    /**
     * Callbacks supplied by the owner: decoded frame pairs, playback progress, per-packet
     * completion, and download progress.
     */
    public interface OnDataListener
    {
        void writeYuvData(byte[] mFrmData, byte[] b_frmData, int w, int h);

        void onRecordProgressEvent(int currentChannel, int len);

        void onRecordFinish(int currentChannel, int len);

        void onRecordLoading(int currentChannel, int len);
    }

}
