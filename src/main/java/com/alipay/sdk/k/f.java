package com.alipay.sdk.k;

/**
 * Listener of a download task d, handed in by its caller through d.a(f): a() when the download is
 * done, b() on progress, c() when it failed.
 */
public interface f
{
    void a();

    /**
     * This is called on every poll while the download runs.
     */
    void b();

    void c();
}
