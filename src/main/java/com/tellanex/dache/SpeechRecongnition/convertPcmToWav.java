package com.tellanex.dache.SpeechRecongnition;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a 44-byte WAV header followed by the raw PCM bytes, copied unchanged.
 */
public class convertPcmToWav
{
    /**
     * 将pcm音频数据转成wav格式
     * @param pcmfileInName pcm文件
     * @param wavFileOutName 输出wav文件
     * @param sampleRate 采样频率，单位HZ
     * @param channels 左右声道数，2为2声道，1为单声道
     * @param bitNum 每次采样占用的bit数
     */
    public static void convertPcmToWav(String pcmfileInName, String wavFileOutName, int sampleRate, int channels ,int bitNum)
    {
        byte[] data = new byte[1024];

        int pcm_size = sampleRate * bitNum * channels; //每秒PCM占用的音频数据大小，单位bit

        FileInputStream in = null;
        FileOutputStream out = null;
        try {

            // For example 16000 Hz, 16 bit, mono: 16000*16*1 = 256000 bits, so 32000 bytes per
            // second.
            int byteRate = pcm_size / 8;//每秒PCM占用的音频数据大小，单位byte
            in = new FileInputStream(pcmfileInName);
            // The input is opened first, so a missing PCM file fails before any output file is
            // created.
            out = new FileOutputStream(wavFileOutName);

            long pcmFileSize = in.getChannel().size();//pcm文件大小，单位byte
            // 36 is the 44-byte header minus the 8 bytes of "RIFF" and the size field; 64000 PCM
            // bytes give 64036.
            long wavFileSize = 36 + pcmFileSize;//RIFF块大小，即wav文件总大小减去Riff ID和Riff Size的8byte

            //编写wav文件头
            writeWaveFileHeader(out, pcmFileSize, wavFileSize, sampleRate, channels, byteRate);

            //将pcm文件数据写入到wav文件中，在wav文件头之后
            int length = 0;
            // read returns -1 at end of file; a read may return fewer than 1024 bytes, so only
            // length bytes are written.
            while (-1 != (length = in.read(data))) {
                out.write(data, 0, length);
            }

        } catch (Exception e) {
            // Errors are only printed; once the output is open, a failure can leave a partial WAV
            // file.
            e.printStackTrace();
        }finally{
            if(in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    //写入44byte的wav文件头

    private static void writeWaveFileHeader(
            FileOutputStream out,
            long audioLength,
            long totalDataLen,
            int sampleRate,
            int channels,
            long byteRate) throws IOException {
        // 以下为wav文件头中的各字段的数据段大小，单位：字节
        byte[] header = new byte[44]; //根据wav文件头的字段数据段分布可得知，wav文件头大小为44byte

        header[0] = 'R'; // RIFF/WAVE header 可分为3部分来编写

        //第1部分：Riff Chunk Descriptor：12byte，顾名思义，这一部分是对Riff数据块的描述，主要有以下3个属性
        header[1] = 'I';//Riff ID：4byte，对应1-4字节
        header[2] = 'F';
        header[3] = 'F';
        // Multi-byte fields are little-endian; sizes are written as their low 32 bits, so larger
        // values wrap.
        header[4] = (byte) (totalDataLen & 0xff);//Riff Size: 4byte，文件总大小（不包括Riff ID和Riff Size），即audioLength+36
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        header[8] = 'W';//Riff Type: 4byte
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';

        //第2部分：Format Chunk：fmt指示子块开始，一般为fmt+空格(0x20)
        header[12] = 'f'; // 'fmt ' chunk
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        header[16] = 16; // 4 bytes: Fmt Size 这里只要指出Format Chunk还有16字节。
        // 表示这个PCM数据块长度，等于该块后边数据（单位字节）的大小
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;

        //AudioFormat  2byte：这里代表PCM，用16进制描述是0x0001。
        header[20] = 1; // format = 1值为1说明格式是线性PCM编码
        header[21] = 0;

        // Only the low byte of channels is written; the high byte is fixed at 0.
        header[22] = (byte) channels; //NumChannels 2byte：声道数，1为单声道，2为双声道
        header[23] = 0;

        //SampleRate 4byte
        header[24] = (byte) (sampleRate & 0xff);
        header[25] = (byte) ((sampleRate >> 8) & 0xff);
        header[26] = (byte) ((sampleRate >> 16) & 0xff);
        header[27] = (byte) ((sampleRate >> 24) & 0xff);

        //ByteRate 4byte： 采样率 X 每个采样点的字节数 X 声道数。
        //每秒所需字节数，记录每秒数据量的大小。
        //这里的计算方法是：ByteRate = SampleRate*NumChannels* (BitsPerSample/8)
        header[28] = (byte) (byteRate & 0xff);
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);

        //BlockAlign 2byte：每个采样点所占用的字节，数据块对齐数。
        //所有声道数据的一次采样，即(BitsPerSample * Channels) / 8。
        header[32] = (byte) (byteRate / sampleRate); // block align = NumChannels*BitsPerSample/8
        header[33] = 0;

        //BitsPerSample 2byte：每个采样点的bit数目，我们一般量化位数由8位、16位、32位等
        header[34] = (byte) (byteRate * 8 / ((long) sampleRate * channels)); // bits per sample
        header[35] = 0;

        //第3部分：Data Chunk：这部分分为2部分（Chunk ID + Chunk Size+ Actual Sound Data ）
        header[36] = 'd'; //data
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';

        // Sub-chunk 2 Size即Data Size 4byte：pcm裸数据的字节数，等于AudioLength。
        header[40] = (byte) (audioLength & 0xff); //audioLength
        header[41] = (byte) ((audioLength >> 8) & 0xff);
        header[42] = (byte) ((audioLength >> 16) & 0xff);
        header[43] = (byte) ((audioLength >> 24) & 0xff);

        // Must be the first write to out, because readers expect the header at offset 0 and the
        // data from byte 44.
        out.write(header, 0, 44); // write the wav file header
    }


}
