/*
 * Turns each empty message from the download worker into one listener call, on the looper passed
 * in (the main looper from d.b()). It reads the task's FileTransfer, works out a percentage, and
 * calls listener.b() while it runs, then listener.a() or listener.c() once it has finished.
 */
package com.alipay.sdk.k;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.lang.ref.WeakReference;


class DownloadProgressHandler extends Handler
{
    /**
     * Held weakly, so a queued message does not keep the task reachable; each use goes through
     * task.get().
     */
    WeakReference<d> task;
    /**
     * The worker sets this to false before it starts polling; it limits the finished-state calls
     * to one.
     */
    boolean reported=false;
    
    DownloadProgressHandler( Looper looper, d task )
    {
        super( looper );
        this.task = new WeakReference<d>( task );
    }

    public void handleMessage(Message msg)
    {

        if ( null != task.get().listener )
        {
            // Without task.a this stays at 50 until the task finishes, and then becomes 100.
            float percent=50;
            
            try
            {
                if(task.get().a)
                {
                    // Multiplying by 100L first keeps the product in long, and the division
                    // truncates before the cast: written 1500 of length 4000 gives 37.
                    percent = (float) ( 100L * task.get().transfer.getWritten() / task.get().transfer.getLength() );
                }
                else
                {
                   if(task.get().transfer.isFinished())
                   {
                       percent=100;
                   }
                }
                
                if(task.get().transfer.isFinished())
                {
                    
                    // The reported flag makes the completion or failure call fire only once, although
                    // finished-state messages keep arriving.
                    if(percent==100&&!reported)
                    {
                        task.get().listener.a();
                        reported=true;
                    }
                    else if(percent>100&&!reported)
                    {
                        // A percentage above 100 means the written count passed the length. Both
                        // files are removed before the failure call.
                        File outFile = new File( task.get().filePath );
                        if ( outFile.exists() )
                        {
                            outFile.delete();
                        }
                        File tempFile = new File( task.get().tempFilePath );
                        if ( tempFile.exists() )
                        {
                            tempFile.delete();
                        }
                        
                        task.get().listener.c();
                        reported=true;
                    }
                    else
                    {
                        // Reached when the transfer finishes below 100, which only happens with
                        // task.a set, for example at 37 percent.
                        if(!reported)
                        {
                            task.get().listener.c();
                            reported=true;
                        }
                        
                    }
                }
                else
                {
                    task.get().listener.b();                
                }
            }
            catch ( Exception e )
            {
                // Any exception, such as division by a zero length, leads to listener.c() without
                // setting reported.
                task.get().listener.c();
            }
        }
    }
}
