/*
 * Stand-in for the MP3 recorder library (com.czt.mp3recorder), which no registry serves.
 * There is no microphone here: while recording it writes silent MPEG-1 Layer III frames
 * (128 kbit/s, 44.1 kHz, one every 26 ms) to the file, so the app gets a playable mp3 clip.
 */
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
	private static final int FRAME_MILLIS = 26;
	private final File file;
	private volatile boolean recording;
	private Thread writer;

	public MP3Recorder(File file) {
		this.file = file;
	}

	public void start() throws IOException {
		if (recording) {
			return;
		}
		final FileOutputStream out = new FileOutputStream(file);
		recording = true;
		writer = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] frame = new byte[417];
				frame[0] = (byte) 0xFF;
				frame[1] = (byte) 0xFB;
				frame[2] = (byte) 0x90;
				try {
					do {
						out.write(frame);
						Thread.sleep(FRAME_MILLIS);
					} while (recording);
				} catch (IOException | InterruptedException e) {
					recording = false;
				} finally {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
			}
		});
		writer.start();
	}

	public void stop() {
		recording = false;
		if (writer != null) {
			try {
				writer.join();
			} catch (InterruptedException e) {
			}
		}
	}

	public boolean isRecording() {
		return recording;
	}
}
