/*
 * Encodes one bitmap as full-quality JPEG on whichever thread runs it, writes the bytes to a new
 * file in ShareSdk.sShareDir, and settles the locker with the file's absolute path or the
 * exception.
 */
package com.dorrono.libs.vmshare.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.dorrono.libs.vmshare.ShareSdk;

import me.galterix.utils.async.Promise;

class BitmapSaver implements Runnable
{
    final Bitmap           bitmap;
    final Promise.Locker locker;

    BitmapSaver ( Bitmap bitmap , Promise.Locker locker )
    {
        this.bitmap = bitmap;
        this.locker = locker;
    }

    @Override
    public void run ()
    {
        ByteArrayOutputStream out = null;
        FileOutputStream fileOutputStream = null;
        try
        {
            out = new ByteArrayOutputStream();
            // Encoding into memory first means a compress failure throws before any file is
            // created.
            bitmap.compress(Bitmap.CompressFormat.JPEG , 100 , out);
            // The name is the current millisecond time, so two saves in the same millisecond share
            // a name and the later write replaces the file.
            File file = new File(ShareSdk.sShareDir , System.currentTimeMillis() + ".jpg");
            fileOutputStream = new FileOutputStream(file);
            out.writeTo(fileOutputStream);
            // The locker is resolved before the finally block closes either stream.
            locker.resolve(file.getAbsolutePath());
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            locker.reject(e);
        }
        finally
        {
            // The nested finally still attempts to close the file stream if closing the byte
            // stream throws.
            try
            {
                if ( out != null )
                {
                    try
                    {
                        out.close();
                    }
                    catch ( Exception e )
                    {
                        e.printStackTrace();
                    }
                }

            }
            finally
            {
                if ( fileOutputStream != null )
                {
                    try
                    {
                        fileOutputStream.close();
                    }
                    catch ( IOException e )
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
