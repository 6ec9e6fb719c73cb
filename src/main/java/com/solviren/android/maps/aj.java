package com.solviren.android.maps;

import android.os.Handler;
import android.os.Message;

/**
 * Handles MapView messages; every message is ignored while a.V is set.
 */
class aj extends Handler
{
    final MapView a;

    public aj(MapView mapView)
    {
        this.a = mapView;
    }

    @Override
    public void handleMessage(Message message)
    {
        if (!this.a.V)
        {
            switch (message.what)
            {
            case 11:
                // A factor e of exactly 1.0 leaves the level and center untouched.
                if (this.a.e != 1.0F)
                {
                    int level;
                    if (!this.a.d)
                        level = this.a.y;
                    else
                        level = (int) Math.round(this.a.y + cs.b(this.a.e));
                    if (this.a.a(level))
                    {
                        int previousLevel = this.a.y;
                        // The center moves only when f differs from k.
                        if ((this.a.f.x != this.a.k.x) || (this.a.f.y != this.a.k.y))
                        {
                            this.a.y = level;
                            // y holds the target level while projecting f; the new center is f
                            // mirrored around k, e.g. k.x 100, f.x 120 gives x 80.
                            this.a.a = this.a.getProjection().a(this.a.f.x, this.a.f.y);
                            // mirror f around k
                            int x = this.a.k.x + (this.a.k.x - this.a.f.x);
                            int y = this.a.k.y + (this.a.k.y - this.a.f.y);
                            this.a.a = this.a.getProjection().a(x, y);
                        }
                        // y is then restored: to the saved level when d is set, otherwise to y
                        // minus the offset from cs.b(e).
                        if (!this.a.d)
                            this.a.y = (int) Math.round(this.a.y - cs.b(this.a.e));
                        else
                            this.a.y = previousLevel;
                    }
                }
                // d ends up true after every message 11, whether or not the level changed.
                this.a.d = true;
                break;
            case 21:
            case 22:
                this.a.d();
                break;
            case 23:
            case 33:
                this.a.a();
                this.a.d();
                break;
            case 61:
                this.a.a();
                this.a.postInvalidate();
                break;
            case 31459:
                this.a.a();
                this.a.postInvalidate();
                break;
            default:
                break;
            }
        }
    }
}
