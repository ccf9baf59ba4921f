#!/usr/bin/env python3
"""Makes the stand-in server's placeholder media in media/: 16x16 one-colour PNGs and 0.25 s tone WAVs.
Run once from stubs/server (python3 make-media.py); the files are committed, the server only serves them."""
import math, os, struct, wave, zlib

os.makedirs("media", exist_ok=True)

def png(name, rgb):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = b"".join(b"\0" + bytes(rgb) * 16 for _ in range(16))
    with open("media/" + name + ".png", "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 16, 16, 8, 2, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))

def wav(name, hz):
    with wave.open("media/" + name + ".wav", "wb") as w:
        w.setnchannels(1); w.setsampwidth(1); w.setframerate(8000)
        w.writeframes(bytes(128 + int(100 * math.sin(2 * math.pi * hz * i / 8000)) for i in range(2000)))

for i, name in enumerate(["popular", "bhajan", "aarti", "singer1", "singer2", "singer3", "singer4", "gita", "prashnottari", "ramayan"]):
    png(name, (255 - 20 * i, 111 + 12 * i, 20 * i))
for i in range(1, 13):
    wav("audio%02d" % i, 220 + 20 * i)
for i in range(1, 12):
    wav("shlok%02d" % i, 440 + 20 * i)
