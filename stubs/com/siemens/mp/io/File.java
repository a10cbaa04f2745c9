/*
 * Each open adds a RandomAccessFile opened in "rw" mode to a list and returns its index as the
 * handle that the other calls look up.
 */
package com.siemens.mp.io;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Siemens phone's file API, which no registry serves: the same calls on real
 * files in the folder the program runs in. A handle is an index into this object's open files.
 */
public class File
{
	private final List<RandomAccessFile> files = new ArrayList<>();

	/**
	 * Opens a file for reading and writing; a missing file is created empty.
	 */
	public int open(String name) throws IOException
	{
		files.add(new RandomAccessFile(name, "rw"));
		return files.size() - 1;
	}

	public void seek(int handle, int pos) throws IOException
	{
		files.get(handle).seek(pos);
	}

	public int length(int handle) throws IOException
	{
		return (int) files.get(handle).length();
	}

	public int read(int handle, byte[] buf, int off, int len) throws IOException
	{
		return files.get(handle).read(buf, off, len);
	}

	public void write(int handle, byte[] buf, int off, int len) throws IOException
	{
		files.get(handle).write(buf, off, len);
	}

	public void close(int handle) throws IOException
	{
		files.get(handle).close();
	}

	public static void delete(String name) throws IOException
	{
		java.io.File file = new java.io.File(name);
		if (file.exists() && !file.delete())
		{
			throw new IOException("cannot delete " + name);
		}
	}
}
