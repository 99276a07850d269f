/*
 * Reassembles a byte stream into packets and hands them to a listener as WatchResponse objects.
 * parserData appends each chunk to a 32 KB buffer, then parsePackage repeatedly takes the earliest
 * packet in the unread window mStart..mEnd: binary 0xAA command packets, text lines from '$' to
 * CRLF, and 0x55 0xAA DFTH packets. Command and text packets are reported at once, while DFTH
 * packets are cached and later concatenated into batches.
 */
package com.elrinex.watch.protocol;

import com.elrinex.watch.BufferData;
import com.elrinex.watch.Logger.Logger;
import com.elrinex.watch.SecondBluetoothDevice;
import com.elrinex.watch.SerialUtils;

import java.util.ArrayList;
import java.util.List;

public class InnerWatchDataProcess implements WatchDataProcess{

    private static final int TYPE_WATCH_COMMAND = 0;
    private static final int TYPE_WATCH_STRING_COMMAND = 1;
    private static final int TYPE_DFTH_COMMAND = 2;

    /**
     * Receive buffer; the bytes from mStart up to, but not including, mEnd have arrived but are
     * not yet parsed.
     */
    private byte[] mBytes;
    private int mStart;
    private int mEnd;
    private List<WatchResponse> mCacheResponses = new ArrayList<>();
    private WatchDataProcessListener mListener;
    private SecondBluetoothDevice mDevice;

    public InnerWatchDataProcess(WatchDataProcessListener listener, SecondBluetoothDevice device){
           this.mListener = listener;
           this.mDevice = device;
           init();
    }


    private void init(){
          mBytes = new byte[32*1024];
          mCacheResponses.clear();
    }



    @Override
    public void parserData(BufferData bufferData) {
        try{
            byte[] buffer= bufferData.getBuffer();
            // Appends at mEnd. A chunk that would run past the array throws, and the catch then
            // empties the window, dropping every buffered byte.
            System.arraycopy(buffer,0,mBytes,mEnd,buffer.length);
            mEnd += buffer.length;
            parsePackage();
        }catch (Exception e){
            mStart = 0;
            mEnd = 0;
        }
    }

    private void parsePackage(){
         int end,start,stringStart;
         end = -1;
         start = -1;
         stringStart = -1;
         // Fewer than 4 unread bytes cannot hold a header, so the recursion stops here, and cached
         // DFTH packets get a chance to be flushed.
         if(mEnd - mStart<4){
             unitDfthCommand();
             return ;
         }

        int type = -1;
        // Finds the first packet start. At each position a DFTH header is tested before a watch
        // command, and a text line ends at the first CRLF after a '$', taking the latest '$' seen.
        for(int i=mStart;i<mEnd;i++){
            if (mBytes[i] == 0x55 && mBytes[i + 1] == (byte)0xAA) {
                    start = i;
                    type = TYPE_DFTH_COMMAND;
                    break;
            }

            // The 0x55 check keeps the second byte of a DFTH header from being read as a watch
            // packet; the following byte must be a known command code.
            if(mBytes[i] == (byte)0xAA && (mStart == 0 || mBytes[i-1] != 0x55) && isWatchCommand(mBytes[i+1])){
                    start = i;
                    type = TYPE_WATCH_COMMAND;
                    break;
            }

            if(mBytes[i] == '$'){
                    stringStart = i;
            }

            if(mBytes[i] == '\r' && i + 1 < mEnd && mBytes[i+1] == '\n' && stringStart != -1){
                 end = i;
                type = TYPE_WATCH_STRING_COMMAND;
                break;
            }

        }

        if(type == TYPE_WATCH_COMMAND){
            int command = getWatchCommand(mBytes[start+1],mBytes[start+2]);
            byte[] watchResultPacket;
            int watchLength = getWatchLen(mBytes[start+1]);
            // Packet length comes from the command byte, so AA 06 00 .. .. needs 5 bytes; until
            // all have arrived, the window waits for the next chunk.
            if(mEnd-start<watchLength){
               return;
            }

            // Codes 0x01, 0x03, 0x08 and 0x09 are accepted and sized at 4 bytes, but
            // getWatchCommand maps them to -1, so they are skipped without a callback.
            if(command != -1){
                watchResultPacket = new byte[watchLength];
                System.arraycopy(mBytes,start,watchResultPacket,0,watchLength);
                callback(new WatchResponse(command,watchResultPacket));
            }
            mStart = start +watchLength;
        }else if(type == TYPE_WATCH_STRING_COMMAND){
            int command = getStringCommand(mBytes,stringStart,end);
            byte[] stringResultPacket;
            if(command != -1){
                // Holds the text from '$' up to the CR, without the CRLF; a line with an unknown
                // prefix is consumed with no callback.
                stringResultPacket = new byte[end - stringStart];
                System.arraycopy(mBytes,stringStart,stringResultPacket,0,end-stringStart);
                callback(new WatchResponse(getStringCommand(mBytes,stringStart,end),stringResultPacket));
            }
            mStart = end+2;
        }else  if(type == TYPE_DFTH_COMMAND){
            int receiveLen = mEnd-start;
            if(receiveLen < 4){
                return ;
            }
            // Bytes 2 and 3 are a little-endian unsigned length, and the packet spans datalen + 3
            // bytes from the 0x55, so 55 AA 05 00 gives 8 bytes.
            int datalen = bytes2short(mBytes, start + 2, true) & 0xffff;
            byte[] dfthResultPacket;
            if(receiveLen < datalen+3){
                return ;
            }
            dfthResultPacket = new byte[datalen+3];
            System.arraycopy(mBytes,start,dfthResultPacket,0,datalen+3);
            doDfthCommand(new WatchResponse(WatchResponseType.WATCH_DFTH_RESPONSE,dfthResultPacket));
            mStart = start+datalen+3;
        }else{
            // Nothing was recognised, including a '$' line whose CRLF has not yet arrived, so the
            // whole buffer is discarded.
            mEnd = 0;
            mStart = 0;
        }


        parsePackage();

        // Runs as each recursion level unwinds. An empty window restarts at 0; otherwise the
        // unread tail is copied to the front so later chunks have room.
        if(mStart == mEnd){
            mEnd = 0;
            mStart = 0;
        }else if(mEnd-mStart>0&&mEnd-mStart<mBytes.length){
            int resetLen = mEnd- mStart;
            System.arraycopy(mBytes,mStart,mBytes,0,resetLen);
            mStart = 0;
            mEnd = resetLen >0?resetLen:0;
        }

    }

    /**
     * 0x06 means start scan when the second byte is 0 and stop scan otherwise; 0x02 means open
     * Bluetooth when it is 1 and close otherwise.
     */
    private int getWatchCommand(byte command1 ,byte command2) {

        if (command1 == 0x06) {
            if (command2 == 0x00) {
                return WatchResponseType.WATCH_START_SCAN_RESPONSE;
            } else {
                return WatchResponseType.WATCH_STOP_SCAN_RESPONSE;
            }
        } else if (command1 == 0x07) {
            return WatchResponseType.WATCH_CONNECT_DEV_RESPONSE;
        } else if (command1 == 0x0a) {
            return WatchResponseType.WATCH_DEV_DISCONNECT_RESPONSE;
        } else if(command1 == 0x02){
            if (command2 == 1) {

                return WatchResponseType.WATCH_OPEN_BLUETOOTH;
            }else{
                return WatchResponseType.WATCH_CLOSE_BLUETOOTH;
            }
        }else if(command1 == 0x04){
            return WatchResponseType.WATCH_CLEAR_CACHE;
        }else {
            return -1;
        }
    }

    /**
     * Decodes with the platform default charset and returns the type of the first matching prefix,
     * or -1.
     */
    private int getStringCommand(byte[] bytes,int start,int end){

            String message = new String(bytes,start,end-start);
            if(message.startsWith("$dev")){
                return WatchResponseType.WATCH_SCAN_DEV_RESPONSE;
            }

            if(message.startsWith("$connected")){
                return WatchResponseType.WATCH_CONNECT_DEV_SUCCESS;
            }

            if(message.startsWith("$MAC")){
                return WatchResponseType.WATCH_CONNECTED_MACADDRESS;
            }

            if(message.startsWith("$conn request timed out")){
                return WatchResponseType.WATCH_CONNECT_DEV_TIME_OUT;
            }

            if(message.startsWith("$disconnected")){
                return WatchResponseType.WATCH_DEV_DISCONNECT;
            }

            if(message.startsWith("$version")){
                return WatchResponseType.WATCH_QUERY_VERSION;
            }

            return -1;
    }


    private int getWatchLen(byte commmand){
        if(commmand == 0x06)  {
            return 5;
        }else if(commmand == 0x07){
            return 9;
        }else if(commmand == 0x0a){
            return 4;
        }else if(commmand == 0x02 || commmand == 0x01 || commmand == 0x03 || commmand == 0x04 || commmand == 0x08
                            || commmand==9){
            return 4;
        }else{
            return -1;
        }

    }

    private boolean isWatchCommand(byte command){
        if(command == 0x06|| command == 0x07 || command == 0x08 || command == 0x09 || command == 0x0A
                || command == 0x01 || command == 0x02 || command == 0x04 || command == 0x03){
             return true;
        }else{
             return false;
        }
    }


    private void callback(WatchResponse response){
        if(mListener != null){
            mListener.onCallBack(response);
        }
    }

    /**
     * With littleEndian, the byte at position is the low byte, so 0x05 0x00 gives 5. The result is
     * signed, so callers mask it with 0xffff.
     */
    public static short bytes2short(byte[] b, int position, boolean littleEndian) {
        short h = (short) (b[position] & 0xff);
        short l = (short) (b[position + 1] & 0xff);
        return (short) (littleEndian ? ((l << 8) | h) : (h << 8) | l);
    }


    private void doDfthCommand(WatchResponse response){
         mCacheResponses.add(response);
         Logger.e("添加数据-->"+ SerialUtils.isScreenOn());
         // && binds tighter than ||, so this flushes when the screen is on and the device is not
         // stopped, or in any case once 255 packets are cached.
         if(SerialUtils.isScreenOn() && !mDevice.isStop() || mCacheResponses.size() >= 255){
             unitDfthCommand();
         }
    }

    private void unitDfthCommand(){
            if(mCacheResponses.size() == 0){
                return ;
            }
            // While the screen is off and the device is not awake, the cache is kept, even past
            // 255 entries.
            if(SerialUtils.isScreenOn() || mDevice.isWakeUp()){
                Logger.e("开始处理缓冲数据-->"+mCacheResponses.size());
                int startIndex = 0;
                int total = 0;
                for(int i=0;i<mCacheResponses.size();i++){
                    total += mCacheResponses.get(i).length();
                    // A batch closes with the packet that reaches 13320 bytes, so it may be
                    // larger: three 5000-byte packets make one 15000-byte batch. Any remainder
                    // becomes a final, smaller batch.
                    if(total >= 13320) {
                        doData(total,startIndex,i);
                        startIndex = i+1;
                        total = 0;
                    }
                }

                if(total > 0){
                    doData(total,startIndex,mCacheResponses.size()-1);
                }
                mCacheResponses.clear();
            }

    }


    /**
     * Joins cached packets startIndex..endIndex inclusive; total must equal the sum of their
     * lengths, which unitDfthCommand ensures by summing the same length() values.
     */
    private void doData(int total,int startIndex,int endIndex){
        int count = 0;
        byte[] dfthDatas;
        dfthDatas = new byte[total];
        for(int index=startIndex;index<=endIndex;index++){
            System.arraycopy(mCacheResponses.get(index).getDatas(),0,dfthDatas,count,
                    mCacheResponses.get(index).length());
            count += mCacheResponses.get(index).length();
        }
        callback(new WatchResponse(WatchResponseType.WATCH_DFTH_RESPONSE,dfthDatas));
    }
}
