package com.alipay.sdk.k;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;


/**
 * Worker that prepares the task, starts its FileTransfer on its own thread, and then polls it, posting a message
 * to the handler every 1.5 seconds.
 */
class DownloadWorker implements Runnable
{
    final d                         task;
    final DownloadProgressHandler   progressHandler;

    DownloadWorker( d task, DownloadProgressHandler progressHandler )
    {
        this.task = task;
        this.progressHandler = progressHandler;
    }

    public void run()
    {
        
        // Created before any branch so the code below and the handler all use the same object
        // through task.transfer.
        task.transfer = new FileTransfer( task.url, task.filePath, task );
        
        long contentLength = -1;
        // When task.a is set, the remote length is needed to check the saved state. Otherwise any old
        // output and temp files are removed, so the task starts over.
        if ( task.a )
        {
            // Only a positive remote length can be checked against the saved one. With zero or an
            // unknown length, one message is sent and the worker stops. The handler then divides
            // by the transfer's length of 0 and reports c().
            contentLength = task.getContentLength();
            if ( contentLength <= 0 )
            {
                progressHandler.sendEmptyMessage( 0 );
                return;
            }
        }
        else
        {
            File outFile = new File( task.filePath );
            if ( outFile.exists() )
            {
                outFile.delete();
            }
            File tempFile = new File( task.tempFilePath );
            if ( tempFile.exists() )
            {
                tempFile.delete();
            }
        }
        if ( task.a )
        {
            // Restore the saved progress from the temporary file
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            try
            {
                // The temp file holds two longs from ObjectOutputStream, written first and length
                // second. A missing or unreadable file leaves both at 0. The 0 length then differs
                // from the remote length, which resets the download.
                fis = new FileInputStream( task.tempFilePath );
                ois = new ObjectInputStream( fis );
                task.transfer.setWritten( ois.readLong() );
                task.transfer.setLength( ois.readLong() );
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    // Either stream may still be null here, and the empty catch absorbs that.
                    fis.close();
                }
                catch ( Exception e )
                {
                }
                
                try
                {
                    ois.close();
                }
                catch ( Exception e )
                {
                }
            }
            
            // A saved value that differs from the current remote length means the state is stale.
            // Both files are removed and the values are reset to 0 and the new length.
            if ( task.transfer.getLength() != contentLength )
            {
                File outFile = new File( task.filePath );
                if ( outFile.exists() )
                {
                    outFile.delete();
                }
                File tempFile = new File( task.tempFilePath );
                if ( tempFile.exists() )
                {
                    tempFile.delete();
                }
                task.transfer.setWritten( 0 );
                task.transfer.setLength( contentLength );
            }
        }
        
        // The thread starts only after written and length are settled. run() reads written to
        // choose the Range header, and it keeps any positive length.
        new Thread( task.transfer ).start();
        
        // Clears the handler's one-shot completion flag before polling begins.
        progressHandler.reported = false;
        // Notify the handler periodically until the worker has finished
        while ( !task.transfer.isFinished() )
        {
            try
            {
                // An interrupt only cuts one wait short, and polling goes on.
                Thread.sleep( 1500 );
            }
            catch ( InterruptedException e )
            {
                e.printStackTrace();
            }
            progressHandler.sendEmptyMessage( 0 );
        }
        // One more message after the loop, so the handler sees the finished state at least once.
        progressHandler.sendEmptyMessage( 0 );
    }
}
