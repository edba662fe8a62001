/*
 * Declares what a recording implementation must provide: lifecycle steps, cleanup and saving of
 * the file, amplitude, and file location.
 */
package com.pelneno.yunce.app.huozhu.inteface;

public interface RecordStrategy {

    public abstract void ready();

    public abstract void start();

    public abstract void stop();

    public abstract void deleteOldFile();

    public abstract void save();

    public abstract double getAmplitude();

    public abstract String getFilePath();

    public abstract String getFileName();
}
