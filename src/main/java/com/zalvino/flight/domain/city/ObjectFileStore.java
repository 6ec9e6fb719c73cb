/*
 * Writes a Persistable to an app-private file as a 4-byte version header followed by its JSON text
 * passed through Codec.encode. load skips the header without comparing it, then decodes and parses
 * the rest into the requested class. An I/O failure on either side deletes the file. A missing
 * file leaves load returning a freshly constructed object.
 */
package com.zalvino.flight.domain.city;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zalvino.flight.app.FlightApplication;
import com.zalvino.flight.utils.Codec;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ObjectFileStore {

    /**
     * Big-endian, filled from the last byte backwards. Example: 1 gives {0,0,0,1} and 258 gives
     * {0,0,1,2}.
     */
    private static byte[] intToBytes(int value) {
        byte[] b = new byte[4];
        for (int i = b.length - 1; i > -1; i--) {
            b[i] = (byte) (value & 0xff);
            value >>= 8;
        }
        return b;
    }

    /**
     * 序列化一个对象到文件中
     */
    public static void save(Persistable<?> object) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            // MODE_PRIVATE replaces any earlier content of the file.
            fos = FlightApplication.getInstance().openFileOutput(object.getFileName(),
                    Context.MODE_PRIVATE);
            bos = new BufferedOutputStream(fos);
            bos.write(intToBytes(object.getVersion()));
            JSON.toJSONString(object);
            
            bos.write(Codec.encode(JSON.toJSONString(object).getBytes()).getBytes());
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            // clear file cache
            FlightApplication.getInstance().deleteFile(object.getFileName());
        } finally {
            // Closing the buffered stream flushes the encoded body before the file stream is
            // closed.
            try {
                if (null != bos) {
                    bos.close();
                }
                if (null != fos) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * 从文件中反序列化一个对象
     */
    public static <E extends Persistable<?>> E load(Class<E> clz)
            throws IllegalAccessException, InstantiationException {
        // Needs an accessible no-arg constructor. Its exceptions propagate, which is why the
        // getInstance callers catch Exception. This instance supplies the file name and is the
        // fallback result.
        E msg = clz.newInstance();
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        try {
            fis = FlightApplication.getInstance().openFileInput(msg.getFileName());
            bis = new BufferedInputStream(fis);
            // skip 4 bytes version info
            byte[] temp = new byte[4];
            // The version header is consumed and discarded.
            bis.read(temp, 0, 4);
            // read message content
            temp = new byte[bis.available()];

            // Reads the remaining bytes, as reported by available(), in one call.
            bis.read(temp);

            E tmpObject = JSON.parseObject(new String(Codec.decode(new String(temp))), clz);
            // A null parse result keeps the default instance.
            if (null != tmpObject) {
                msg = tmpObject;
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            // clear file cache
            FlightApplication.getInstance().deleteFile(msg.getFileName());
        } catch (ClassCastException e) {
            // clear file cache
            FlightApplication.getInstance().deleteFile(msg.getFileName());
        } finally {
            try {
                if (null != bis) {
                    bis.close();
                }
                if (null != fis) {
                    fis.close();
                }
            } catch (IOException e) {
            }
        }

        return msg;
    }
}
