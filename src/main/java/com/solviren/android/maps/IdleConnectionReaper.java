/*
 * Background thread that, every 3 seconds until it is stopped or interrupted, has a connection
 * manager close expired connections and those idle for over 5 seconds.
 */
package com.solviren.android.maps;

import java.util.concurrent.TimeUnit;

import org.apache.http.conn.ClientConnectionManager;

/**
 * Idle connection cleanup.
 * Every 3 seconds closes expired connections and connections idle for longer than 5 seconds.
 */
class IdleConnectionReaper extends Thread
{
    /**
     * Volatile, so the loop sees a stop requested from another thread.
     */
    private volatile boolean stopRequested;
    private final ClientConnectionManager connectionManager;

    public IdleConnectionReaper(ClientConnectionManager ccm) {
        this.connectionManager = ccm;
    }

    @Override
    public void run() {
        try {
            while (!stopRequested) {
                synchronized (this) {
                    wait(3000);

                    // Checked again after waking, so the notify from requestStop ends the loop
                    // without one last sweep.
                    if (!stopRequested) {
                        this.connectionManager.closeExpiredConnections();
                        this.connectionManager.closeIdleConnections(5000, TimeUnit.MILLISECONDS);
                    }
                }
            }
        }
        catch (InterruptedException ie) {
            // ignore
        }
    }

    /**
     * The flag is set before notifying, so the woken thread sees it at once and exits.
     */
    public void requestStop() {
        this.stopRequested = true;

        synchronized(this)
        {
            notifyAll();
        }
    }
}
