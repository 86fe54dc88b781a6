/*
 * Streams text one line at a time with one line of lookahead. Each constructor reads the first
 * line at once. The iterator's hasNext checks that buffered line, and next returns it and then
 * reads the following one. All iterators share the one buffer and reader, so each line is handed
 * out once across all of them. Read errors surface as IllegalStateException.
 */
package com.github.telsatia.chesslib.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

public class LargeFile implements Iterable<String>, AutoCloseable {

    /**
     * Null once the reader hits end of stream or a read fails; hasNext treats null as the end.
     */
    private String nextLine;
    private final BufferedReader reader;

    public LargeFile(String filePath) throws FileNotFoundException {
        this.reader = new BufferedReader(new FileReader(filePath));
        readNextLine();
    }

    public LargeFile(InputStream inputStream) {
        this.reader = new BufferedReader(new InputStreamReader(inputStream));
        readNextLine();
    }

    private void readNextLine() {
        try {
            nextLine = reader.readLine();
        } catch (Exception e) {
            nextLine = null;
            throw new IllegalStateException("Error reading file", e);
        }
    }

    @Override
    public void close() {
        // Exceptions from closing are swallowed, so close never throws.
        try {
            reader.close();
        } catch (Exception ignored) {
        }
    }

    @Override
    public Iterator<String> iterator() {
        return new FileIterator();
    }

    private class FileIterator implements Iterator<String> {

        @Override
        public boolean hasNext() {
            return nextLine != null;
        }

        @Override
        public String next() {
            String line = nextLine;
            readNextLine();
            return line;
        }

        @Override
        public void remove() {
            // Not supported
        }
    }
}
