/*
 * Appends comma-separated lines to a text file, with array and ArrayList overloads for a header
 * line and for data lines. Each method opens the file in append mode, writes the values, ends the
 * line with the platform line separator and closes the writers through try-with-resources. Header
 * and row lines are written the same way, so only the call order decides which line comes first.
 */
package com.welronor.utility;

import android.support.annotation.Keep;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

@Keep
public class csvFile
{
    /**
     * Returns true once the line is written and false after an IOException; calling it on an
     * existing file adds a further header line.
     */
    public static boolean writeHeader(String path, String[] headers)
    {
        try(FileWriter fw = new FileWriter(path, true);
            BufferedWriter bw = new BufferedWriter(fw))
        {
            // Every value gets a trailing comma, so {"a","b"} becomes the line a,b, and an empty
            // array writes a blank line.
            for(String h : headers)
                bw.write(h + ",");
            bw.newLine();
            return true;
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean writeHeader(String path, ArrayList<String> headers)
    {
        try(FileWriter fw = new FileWriter(path, true);
            BufferedWriter bw = new BufferedWriter(fw))
        {
            for(String h : headers)
                bw.write(h + ",");
            bw.newLine();
            return true;
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean writeRow(String path, String[] rows)
    {
        try(FileWriter fw = new FileWriter(path, true);
            BufferedWriter bw = new BufferedWriter(fw))
        {
            for(String r : rows)
                bw.write(r + ",");
            bw.newLine();
            return true;
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean writeRow(String path, ArrayList<String> rows)
    {
        try(FileWriter fw = new FileWriter(path, true);
            BufferedWriter bw = new BufferedWriter(fw))
        {
            for(String r : rows)
                bw.write(r + ",");
            bw.newLine();
            return true;
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return false;
    }
}
