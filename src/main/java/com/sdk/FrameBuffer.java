package com.sdk;

/**
 * One decoded video frame: RGB_565 pixels (2 bytes each) of width x height.
 */
public final class FrameBuffer
{
  private final byte[] data;
  private final int length;
  private final int width;
  private final int height;

  public FrameBuffer(byte[] data, int length, int width, int height)
  {
    this.data = data;
    this.length = length;
    this.width = width;
    this.height = height;
  }

  public final byte[] getData()
  {
    return this.data;
  }

  public final int getLength()
  {
    return this.length;
  }

  public final int getWidth()
  {
    return this.width;
  }

  public final int getHeight()
  {
    return this.height;
  }
}
