/*
 * Builds reproducible fake fingerprints for the tests. grow turns Gaussian noise into a ridge
 * field by eight passes of orientation-matched Gabor filtering, and master caches that field per
 * finger. impression rotates, shifts and crops the field into an elliptical 256 x 360 gray image
 * with added noise, and template passes that image to SourceAFIS. Every Random is seeded from the
 * finger and take numbers, so the same pair always yields the same pixels.
 */
package com.welberel.sample;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Synthetic fingerprints: a finger is one seed (a ridge pattern around one core and one delta, grown
 * from noise by oriented Gabor filters); an impression is a shifted, turned, noisy crop of it.
 */
final class Fingers {
	/**
	 * W x H is the size of the master field. K is the kernel radius, so kernels are 13 x 13.
	 * ORIENTATIONS is the number of equal steps that split half a turn.
	 */
	private static final int W = 400, H = 480, K = 6, ORIENTATIONS = 16;
	/**
	 * Keyed by finger number and reached only through the synchronized master, because HashMap is
	 * not thread-safe.
	 */
	private static final Map<Integer, float[]> masters = new HashMap<>();

	private Fingers() {
	}

	/** One impression of the finger, 256 x 360 at 500 dpi. */
	static BufferedImage impression(int finger, int take) {
		float[] m = master(finger);
		// The seed mixes finger and take, so different takes of one finger differ in pose and
		// noise but each take repeats exactly.
		Random r = new Random(finger * 7919L + take);
		double angle = Math.toRadians(r.nextDouble() * 8 - 4);
		// nextInt(21) - 10 gives an offset of -10..10, so the crop centre lies in 190..210 by
		// 230..250 of the master.
		double cx = W / 2 + r.nextInt(21) - 10, cy = H / 2 + r.nextInt(21) - 10;
		BufferedImage image = new BufferedImage(256, 360, BufferedImage.TYPE_BYTE_GRAY);
		for (int v = 0; v < 360; v++)
			for (int u = 0; u < 256; u++) {
				double dx = u - 128, dy = v - 180;
				int gray = 255;
				// Pixels outside an ellipse with half-axes 120 and 172 stay white. For example,
				// the corner (0, 0) gives 128²/120² > 1.
				if (dx * dx / (120 * 120) + dy * dy / (172 * 172) < 1) {
					// At most ±4° of rotation, the ellipse reaches about 132 px sideways and 180
					// px up or down. So x stays in 58..342 and y in 50..430, inside the field and
					// clear of its unfiltered 6-px border.
					int x = (int) Math.round(cx + dx * Math.cos(angle) - dy * Math.sin(angle));
					int y = (int) Math.round(cy + dx * Math.sin(angle) + dy * Math.cos(angle));
					// A field value of +1 gives dark ridges near 28 and -1 gives valleys near 228,
					// plus noise with σ 12. The clamp below keeps the result in a byte. Noise is
					// drawn only inside the ellipse, so changing the loop order changes the image.
					gray = (int) (128 - 100 * m[y * W + x] + r.nextGaussian() * 12);
				}
				image.getRaster().setSample(u, v, 0, Math.max(0, Math.min(255, gray)));
			}
		return image;
	}

	/** The SourceAFIS template of the impression (TemplateFormat.NKSDK). */
	static byte[] template(int finger, int take) {
		BufferedImage image = impression(finger, take);
		// A TYPE_BYTE_GRAY raster is one byte per pixel, row by row, which is the width × height
		// layout FingerprintImage reads.
		byte[] gray = ((java.awt.image.DataBufferByte) image.getRaster().getDataBuffer()).getData();
		return new com.machinezoo.sourceafis.FingerprintTemplate(new com.machinezoo.sourceafis.FingerprintImage(256, 360,
				gray, new com.machinezoo.sourceafis.FingerprintImageOptions().dpi(500))).toByteArray();
	}

	private static synchronized float[] master(int finger) {
		return masters.computeIfAbsent(finger, Fingers::grow);
	}

	private static float[] grow(int finger) {
		Random r = new Random(finger);
		// The core falls in x 170..230, y 180..220. The delta sits 50..109 px to the left or right
		// of it and 120..159 px below it.
		double coreX = W / 2 + r.nextInt(61) - 30, coreY = H / 2 - 40 + r.nextInt(41) - 20;
		double deltaX = coreX + (r.nextBoolean() ? 1 : -1) * (50 + r.nextInt(60)), deltaY = coreY + 120 + r.nextInt(40);
		int[] bin = new int[W * H];
		for (int y = 0; y < H; y++)
			for (int x = 0; x < W; x++) {
				// Half the difference of the angles to the core and to the delta, so the
				// orientation turns by half a circle around each of those points.
				double theta = 0.5 * (Math.atan2(y - coreY, x - coreX) - Math.atan2(y - deltaY, x - deltaX));
				// Rounding theta/π·16 can give -16..16. floorMod folds these into 0..15, so θ = π
				// and θ = 0 share bin 0, which holds because line orientation repeats every π.
				bin[y * W + x] = Math.floorMod((int) Math.round(theta / Math.PI * ORIENTATIONS), ORIENTATIONS);
			}
		float[][] kernels = new float[ORIENTATIONS][];
		for (int o = 0; o < ORIENTATIONS; o++) {
			double phi = Math.PI * o / ORIENTATIONS;
			// Gaussian envelope with σ = 4 (2σ² = 32), times a cosine of wavelength 9 px along
			// direction phi.
			float[] k = new float[(2 * K + 1) * (2 * K + 1)];
			for (int j = -K; j <= K; j++)
				for (int i = -K; i <= K; i++)
					k[(j + K) * (2 * K + 1) + i + K] = (float) (Math.exp(-(i * i + j * j) / 32.0)
							* Math.cos(2 * Math.PI * (i * Math.cos(phi) + j * Math.sin(phi)) / 9));
			kernels[o] = k;
		}
		float[] f = new float[W * H];
		for (int p = 0; p < f.length; p++)
			f[p] = (float) r.nextGaussian();
		// Each pass filters every inner pixel with the kernel of its own orientation bin and
		// clamps the result to [-1, 1]. Border pixels within K of the edge stay 0 after the first
		// pass.
		for (int pass = 0; pass < 8; pass++) {
			float[] next = new float[W * H];
			for (int y = K; y < H - K; y++)
				for (int x = K; x < W - K; x++) {
					float[] k = kernels[bin[y * W + x]];
					float sum = 0;
					// n walks the kernel in the same row-major order in which it was filled.
					for (int j = -K, n = 0; j <= K; j++)
						for (int i = -K, row = (y + j) * W + x; i <= K; i++, n++)
							sum += k[n] * f[row + i];
					next[y * W + x] = Math.max(-1, Math.min(1, sum));
				}
			f = next;
		}
		return f;
	}
}
