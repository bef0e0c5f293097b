/*
 * Runs a loop that reads image and video data from two USB bulk endpoints of a c_2 scanner and
 * rebuilds each stream into whole payloads. Each stream alternates between a 32-byte header packet
 * and body packets of at most 1024 bytes. The header gives a total length and a type byte. Body
 * packets are appended to a static accumulator on c_2 until that length is reached. The scanner's
 * flags J and K select header or body handling for image and video, and its fields P and N count
 * the bytes gathered so far; all of them are read and written both here and on the scanner object.
 * After each packet a new buffer, sized for the next expected chunk, is handed to c_2.J for images
 * or c_2.M for video, and a false result or a null request ends the thread.
 */
package app.scanner;

import android.hardware.usb.UsbRequest;
import android.util.Log;

import com.zebra.scannercontrol.a_2;
import com.zebra.scannercontrol.c_2;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * run blocks in requestWait and returns only when the loop flag clears, a wait returns null, or a
 * buffer hand-off returns false.
 */
public final class BulkReaderTask implements Runnable {
    public final c_2 scanner;

    public BulkReaderTask(c_2 scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void run() {
        // Both streams start out expecting a header, so the first buffers are 32 bytes, the only
        // size the header parsing below accepts.
        ByteBuffer imgBuffer = ByteBuffer.allocate(32);
        ByteBuffer videoBuffer = ByteBuffer.allocate(32);
        // The byte counts start at zero so that the first body packet of each stream is counted
        // from nothing.
        this.scanner.P = 0;
        this.scanner.N = 0;
        // A false return from either first hand-off ends run before the loop starts.
        if (!c_2.J(this.scanner, imgBuffer)) {
            return;
        }
        if (!c_2.M(this.scanner, videoBuffer)) {
            return;
        }
        // scanner.L is checked only between completed requests, so clearing it takes effect after
        // the next request finishes or the wait returns null.
        while (this.scanner.L) {
            Log.i(c_2.b0, "bulkReader: Waiting for bulk data");
            // requestWait blocks until one queued request completes. The stream it belongs to is
            // found by comparing its endpoint with scanner.H and scanner.I.
            UsbRequest finishedRequest = this.scanner.V.requestWait();
            Log.i(c_2.b0, "bulkReader: Waiting completed");
            if (finishedRequest == null) {
                Log.i(c_2.b0, "bulkReader: Waiting completed returned null. Exiting");
                return;
            }
            boolean isImageEndPoint2 = finishedRequest.getEndpoint() == this.scanner.H;
            if (isImageEndPoint2) {
                Log.i(c_2.b0, "bulkReader: data received from image end point");
                // A position of zero means no bytes were put into the buffer, so the same buffer
                // is handed back unchanged.
                if (imgBuffer.position() <= 0) {
                    Log.i(c_2.b0, "bulkReader: No data available in image buffer");
                    if (!c_2.J(this.scanner, imgBuffer)) {
                        return;
                    }
                } else {
                    Log.i(c_2.b0, "bulkReader: image data available in buffer");
                    // J true means this packet is an image header. It is cleared once a 32-byte
                    // header is parsed and set again when a full image has been assembled.
                    if (this.scanner.J) {
                        Log.i(c_2.b0, "bulkReader: image header packet received");
                        c_2 headerDevice = this.scanner;
                        byte[] data = imgBuffer.array();
                        // O is zeroed first, so a header buffer that is not 32 bytes leaves the
                        // length at 0 and J still true.
                        headerDevice.O = 0;
                        if (data.length == 32) {
                            headerDevice.O = c_2.b_2.a(data);
                            LlrpUtil.appendAndLog(new StringBuilder("processBulkHeader: Image data total length = "), headerDevice.O, c_2.b0);
                            // Masking with 255 reads the byte as unsigned, so a raw 0xB5 gives 181
                            // rather than -75 and can match the switch case below.
                            headerDevice.Q = data[8] & 255;
                            LlrpUtil.appendAndLog(new StringBuilder("processBulkHeader: Image type value = "), headerDevice.Q, c_2.b0);
                            headerDevice.J = false;
                        }
                        // The first body chunk is the whole image when it is under 1024 bytes,
                        // else 1024: O = 500 gives 500, while O = 3000 or O = 0 gives 1024.
                        ByteBuffer newAllocation = ByteBuffer.allocate(headerDevice.O > 0 && headerDevice.O < 1024 ? headerDevice.O : 1024);
                        if (!c_2.J(this.scanner, newAllocation)) {
                            return;
                        } else {
                            imgBuffer = newAllocation;
                        }

                    } else {
                        c_2 imageDevice = this.scanner;
                        byte[] data2 = imgBuffer.array();
                        try {
                            // The whole backing array is appended and its full length counted, so
                            // each body buffer has to be sized to the bytes expected, as is done
                            // below.
                            c_2.c0.write(data2);
                            imageDevice.P += data2.length;
                            Log.i(c_2.b0, "processBulkData: image data current length = " + imageDevice.P);
                            // Once the counted bytes reach the header's total, the accumulated
                            // bytes are dispatched by type Q; any other type value is only logged.
                            if (imageDevice.P >= imageDevice.O) {
                                byte[] imageData = c_2.c0.toByteArray();
                                switch (imageDevice.Q) {
                                    case 49:
                                    case 51:
                                    case 52:
                                        imageDevice.imageEvent(imageData);
                                        break;
                                    case 181:
                                        // Type 181 goes to binaryDataEvent when the IDC config
                                        // flag is set, and to P otherwise.
                                        if (a_2.x.dcssdkGetIDCConfig().getSendIDCDataAsBinaryEventEnabledFlag()) {
                                            imageDevice.binaryDataEvent(imageData);
                                        } else {
                                            imageDevice.P(imageData);
                                        }
                                        break;
                                    default:
                                        Log.i(c_2.b0, " processBulkData:  Invalid image type received = " + imageDevice.Q);
                                        break;
                                }
                                // Clearing the accumulator, re-arming J and zeroing P prepare the
                                // stream for the next header; the test after the catch reads P = 0
                                // as a finished image.
                                c_2.c0.reset();
                                imageDevice.J = true;
                                imageDevice.P = 0;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // P is zero only right after an image completes, because each body packet
                        // adds its length first.
                        if (this.scanner.P == 0) {
                            Log.i(c_2.b0, "bulkReader: complete image received. Prepare for header.");
                            imgBuffer = ByteBuffer.allocate(32);
                        } else {
                            // The next chunk is the remainder capped at 1024. With O = 3000 and P
                            // = 2048, 952 bytes remain and a 952-byte buffer is read; with P =
                            // 1024, 1976 remain and 1024 is read.
                            int remainingBytes = this.scanner.O - this.scanner.P;
                            Log.i(c_2.b0, "bulkReader: " + remainingBytes + " bytes are remaining in current image");
                            imgBuffer = remainingBytes < 1024 ? ByteBuffer.allocate(remainingBytes) : ByteBuffer.allocate(1024);
                        }
                        if (!c_2.J(this.scanner, imgBuffer)) {
                            return;
                        }
                    }
                }
            } else {

                // Requests from any other endpoint are neither handled nor resubmitted.
                if (finishedRequest.getEndpoint() == this.scanner.I) {
                    Log.i(c_2.b0, "bulkReader: data received from video end point");
                    if (videoBuffer.position() <= 0) {
                        Log.i(c_2.b0, "bulkReader: No data available in video buffer");
                        if (!c_2.M(this.scanner, videoBuffer)) {
                            return;
                        }
                    } else {
                        Log.i(c_2.b0, "bulkReader: video data available in buffer");
                        // K plays J's role for video: true means the next packet is parsed as a
                        // header.
                        if (this.scanner.K) {
                            Log.i(c_2.b0, "bulkReader: video header packet received");
                            c_2 videoHeaderDevice = this.scanner;
                            byte[] data3 = videoBuffer.array();
                            videoHeaderDevice.M = 0;
                            // totalLength mirrors M, so a buffer of the wrong size falls through
                            // to a new 32-byte header read.
                            int totalLength = videoHeaderDevice.M;
                            if (data3.length == 32) {
                                Log.i(c_2.b0, "processVideoHeader: Received ** Use Debug Build ***");
                                videoHeaderDevice.M = c_2.b_2.a(data3);

                                LlrpUtil.appendAndLog(new StringBuilder("processVideoHeader: Video data total length = "), videoHeaderDevice.M, c_2.b0);
                                videoHeaderDevice.Q = data3[8] & 255;
                                totalLength = videoHeaderDevice.M;
                                // A negative length or a type other than 49 rejects the header: M
                                // is zeroed and K stays true, so the next packet is read as a
                                // header again.
                                if (totalLength < 0 || videoHeaderDevice.Q != 49) {
                                    Log.i(c_2.b0, "processVideoHeader: This is not a valid header packet");
                                    videoHeaderDevice.M = 0;
                                    totalLength = 0;
                                } else {
                                    videoHeaderDevice.K = false;
                                }
                            }
                            if (totalLength > 0) {
                                Log.i(c_2.b0, "bulkReader: video header is correct. totalLength is " + totalLength);
                                // Exactly 1024 allocates 1024 on either branch. M = 800 reads 800
                                // bytes, and M = 5000 reads 1024 first.
                                if (totalLength <= 1024) {
                                    Log.i(c_2.b0, "bulkReader: total size is below INTERMEDIATE_IMAGE_PACKET_SIZE");
                                    videoBuffer = ByteBuffer.allocate(totalLength);
                                } else {
                                    Log.i(c_2.b0, "bulkReader: total size is greater than INTERMEDIATE_IMAGE_PACKET_SIZE");
                                    videoBuffer = ByteBuffer.allocate(1024);
                                }
                            } else {
                                Log.i(c_2.b0, "bulkReader: video header is not correct. Read BULK_IMAGE_HEADER_SIZE again");
                                videoBuffer = ByteBuffer.allocate(32);
                            }
                            if (!c_2.M(this.scanner, videoBuffer)) {
                                return;
                            }
                        } else {
                            c_2 videoDevice = this.scanner;
                            byte[] data4 = videoBuffer.array();
                            try {
                                c_2.d0.write(data4);
                                videoDevice.N += data4.length;
                                Log.i(c_2.b0, "processBulkData: multiPacket data current length = " + videoDevice.N);
                                // When N reaches M, the whole frame in the shared d0 goes to
                                // videoEvent, and then d0, K and N are reset for the next header.
                                if (videoDevice.N >= videoDevice.M) {
                                    videoDevice.videoEvent(c_2.d0.toByteArray());
                                    c_2.d0.reset();
                                    videoDevice.K = true;
                                    videoDevice.N = 0;
                                }
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                            if (this.scanner.N == 0) {
                                Log.i(c_2.b0, "bulkReader: complete video frame received. Prepare for header.");
                                videoBuffer = ByteBuffer.allocate(32);
                            } else {
                                // The same remainder rule as for images applies: M = 5000 and N =
                                // 4096 leave 904 bytes to read.
                                int remainingBytes2 = this.scanner.M - this.scanner.N;
                                Log.i(c_2.b0, "bulkReader: " + remainingBytes2 + " bytes are remaining in current video frame");
                                videoBuffer = remainingBytes2 < 1024 ? ByteBuffer.allocate(remainingBytes2) : ByteBuffer.allocate(1024);
                            }
                            if (!c_2.M(this.scanner, videoBuffer)) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
