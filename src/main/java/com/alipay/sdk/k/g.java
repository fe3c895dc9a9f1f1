package com.alipay.sdk.k;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.lang.ref.WeakReference;


/**
 * Runs on the main looper and turns the task state into listener calls. The task is held through a
 * weak reference.
 */
class g extends Handler
{
    WeakReference a;
    boolean b=false;
    
    g( Looper looper, d task )
    {
        super( looper );
        a = new WeakReference( task );
    }

    public void handleMessage(Message msg)
    {

        if ( null != ((d)a.get()).e )
        {
            // Without b.a this stays at 50 until the task finishes, and then becomes 100.
            float percent=50;
            
            try
            {
                if(((d)a.get()).a)
                {
                    // The long division truncates before the cast. For example, 512 of 1024 gives
                    // 50.0 and 1023 of 1024 gives 99.0, so the result is exactly 100 only when
                    // both values are equal.
                    percent = (float) ( 100L * ((d)a.get()).f.a() / ((d)a.get()).f.b() );
                }
                else
                {
                   if(((d)a.get()).f.c())
                   {
                       percent=100;
                   }
                }
                
                if(((d)a.get()).f.c())
                {
                    
                    // Flag b makes the completion or failure call fire only once, although
                    // finished-state messages keep arriving.
                    if(percent==100&&!b)
                    {
                        ((d)a.get()).e.a();
                        b=true;
                    }
                    else if(percent>100&&!b)
                    {
                        // A percentage above 100 means the first value passed the second. Both
                        // files are removed before the failure call.
                        File outFile = new File( ((d)a.get()).c );
                        if ( outFile.exists() )
                        {
                            outFile.delete();
                        }
                        File tempFile = new File( ((d)a.get()).d );
                        if ( tempFile.exists() )
                        {
                            tempFile.delete();
                        }
                        
                        ((d)a.get()).e.c();
                        b=true;
                    }
                    else
                    {
                        if(!b)
                        {
                            ((d)a.get()).e.c();
                            b=true;
                        }
                        
                    }
                }
                else
                {
                    ((d)a.get()).e.b();                
                }
            }
            catch ( Exception e )
            {
                ((d)a.get()).e.c();
            }
        }
    }
}
