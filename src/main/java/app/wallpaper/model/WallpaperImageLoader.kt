/*
 * Produces wallpaper bitmaps sized from the device's real display. These include plain-colour and
 * emoji pattern wallpapers drawn by EmojiBackgroundRenderer and IndexedBitmapFactory, images
 * loaded through Glide from a resource, URI or URL, and colour-filtered variants of a loaded
 * image. The constructor measures the screen once, and every later size is derived from
 * screenSize. wallpaperSource keeps its emoji list and background colour between calls, so each
 * emoji method sets both just before it renders. Rendering runs on Dispatchers.Default and
 * blocking resource decoding runs on Dispatchers.IO.
 */
package app.wallpaper.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Point
import android.net.Uri
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import app.ads.common.handleTimeOut
import androidx.core.graphics.ColorUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.Random
import java.util.concurrent.CancellationException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext

class WallpaperImageLoader(private val context: Context) {

    /**
     * This single renderer holds the emojis and background colour set through setEmojis and
     * setBackgroundColor, and every supplier and emoji method below draws with whatever it holds
     * at that moment.
     */
    private val wallpaperSource = EmojiBackgroundRenderer()
    /**
     * This is assigned in init only after screenSize is known, because the factory is built from
     * the screen size.
     */
    private val paletteSource: IndexedBitmapFactory

    companion object {
        /**
         * There are eighteen hex strings for Color.parseColor. That matches the default limit of
         * 18, so take(limit) never yields more than 18 items, whatever the limit.
         */
        val colors = listOf(
            "#079ecb", "#7295DF", "#9A7FDE", "#B055DD", "#C76C8D", "#D88578", "#DA9877",
            "#DDB476", "#DFC478", "#E4E090", "#D3D98B", "#A7C585", "#A2AE9B", "#92A4A9",
            "#A397A4", "#A5A097", "#E5E5E5", "#4E4E4E"
        )
    }

    private val screenSize: Point
    init {
        val wm = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        val display = wm.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        screenSize = Point()
        // getRealSize gives the full physical display size, including system bar areas. For
        // example, 1080×2400 becomes the base for all full-screen, half-size and third-size
        // outputs.
        display.getRealSize(screenSize)
        paletteSource = IndexedBitmapFactory(screenSize)
    }

    /**
     * Each supplier draws one layout at full screen size. loadEmojiBitmaps sets the renderer's
     * emojis and colour before calling these suppliers.
     */
    val primarySupplier: () -> Bitmap = { wallpaperSource.createGrid(screenSize.x, screenSize.y) }
    val secondarySupplier: () -> Bitmap = { wallpaperSource.createRows(screenSize.x, screenSize.y) }
    val tertiarySupplier: () -> Bitmap = { wallpaperSource.createDiagonal(screenSize.x, screenSize.y) }
    val quaternarySupplier: () -> Bitmap = { wallpaperSource.createSpiral(screenSize.x, screenSize.y) }
    val quinarySupplier: () -> Bitmap = { wallpaperSource.createOrbit(screenSize.x, screenSize.y) }

    /**
     * Each function renders one palette bitmap from an ARGB background colour int, as
     * loadColorWallpapers passes it in.
     */
    val indexedBitmapC: (Int) -> Bitmap = { paletteSource.bitmapC(it) }
    val indexedBitmapB: (Int) -> Bitmap = { paletteSource.bitmapB(it) }
    val indexedBitmapA: (Int) -> Bitmap = { paletteSource.bitmapA(it) }

    /**
     * This is an overlay blend for one channel: a dark base (below 128) multiplies and a light
     * base screens. For example, c1=64 and c2=200 give 2·64·200/255 ≈ 100, while c1=200 and c2=100
     * give 255 − 2·55·155/255 ≈ 188.
     */
    private fun blendChannel(c1: Int, c2: Int): Int {
        return if (c1 < 128) {
            (2.0 * c1 * c2 / 255.0).toInt().coerceIn(0, 255)
        } else {
            (255.0 - 2.0 * (255 - c1) * (255 - c2) / 255.0).toInt().coerceIn(0, 255)
        }
    }

    /**
     * For each shuffled colour this renders all three palette bitmaps, keeps only the one at the
     * random index zOrder (0–2), and stores that index as tint. Alpha 177 of 255 makes the
     * background about 69% opaque. selectPalette(6) is applied before rendering, and the factory
     * is left on selectPalette(4) afterwards for later callers.
     */
    suspend fun generateColorWallpapers(limit: Int = 18): List<WallpaperItem> = withContext(Dispatchers.Default) {
        this@WallpaperImageLoader.paletteSource.selectPalette(6)
        colors.shuffled().take(limit).map { color ->
            val zOrder = Random().nextInt(3)
            WallpaperItem(
                category = "colors",
                colorCode = color,
                alpha = 177,
                tint = zOrder
            ).apply { bitmap = loadColorWallpapers(color, alpha = 177).let { it[zOrder] } }
        }.also {
            this@WallpaperImageLoader.paletteSource.selectPalette(4)
        }
    }

    suspend fun generateEmojiWallpapers(limit: Int = 18): List<WallpaperItem> = withContext(Dispatchers.Default)  {

        // take(6) limits the pool to the first six declared categories, so later entries are never
        // picked here.
        val emojiPackages = EmojiCategory.values().toList().take(6).shuffled()

        colors.shuffled().take(limit).mapIndexed { index, color ->
            val category = emojiPackages.random()
            // nextInt(2) adds 0 or 1, so each item gets 3 or 4 distinct emojis, or fewer if the
            // category has fewer.
            val emojiList = category.emojis(context).toList().shuffled().take(3 + Random().nextInt(2))
            // The first five items use their position as layout variant, later ones pick one at random
            val zOrder = if (limit == 1) Random().nextInt(5) else (if (index >= 5) Random().nextInt(3) else index)
            WallpaperItem(
                category = "emoji",
                colorCode = color,
                alpha = 177,
                tint = zOrder,
                emojis = emojiList
            ).apply { bitmap = loadEmojiWallpaper(emojiList, color, alpha = 177, variant = zOrder) }
        }
    }
    /**
     * Bitmaps are rendered in list order (C, B, A by default) with the colour at the given alpha.
     * For example, "#079ecb" at alpha 177 becomes 0xB1079ECB. An unparseable colour string makes
     * Color.parseColor throw IllegalArgumentException, which is not caught here.
     */
    suspend fun loadColorWallpapers(
        color: String,
        alpha: Int,
        componentsList: List<(Int) -> Bitmap> = listOf(
            indexedBitmapC,
            indexedBitmapB,
            indexedBitmapA,
        )
    ): List<Bitmap> = withContext(Dispatchers.Default) {
        val wallpapers = mutableListOf<Bitmap>()
        val backgroundColor = ColorUtils.setAlphaComponent(Color.parseColor(color), alpha)
        componentsList.forEach {
            wallpapers.add(it(backgroundColor))
            // Cancellation is checked after each render. Bitmaps already made are recycled before
            // throwing, so a cancelled call never hands back a partial list.
            if (coroutineContext.job.isCancelled) {
                wallpapers.forEach { it.recycle() }
                throw CancellationException()
            }
        }
        wallpapers
    }

    /**
     * This renders a thumbnail one third of the screen in each dimension; for example, 1080×2400
     * gives 360×800. Variants 0–3 draw directly at that size, and any value outside 0–4 falls back
     * to the grid.
     */
    suspend fun loadEmojiWallpaper(emojiList: List<String>, color: String, alpha: Int, variant: Int): Bitmap = withContext(Dispatchers.Default) {
        wallpaperSource.setEmojis(emojiList)
        wallpaperSource.setBackgroundColor(ColorUtils.setAlphaComponent(Color.parseColor(color), alpha))
        val emojiWidth = screenSize.x / 3
        val emojiHeight = screenSize.y / 3

        when (variant) {
            0 -> wallpaperSource.createGrid(emojiWidth, emojiHeight)
            1 -> wallpaperSource.createRows(emojiWidth, emojiHeight)
            2 -> wallpaperSource.createDiagonal(emojiWidth, emojiHeight)
            3 -> wallpaperSource.createSpiral(emojiWidth, emojiHeight)
            4 -> {
                // Orbit is drawn at full screen size and then scaled down with filter set to
                // false, so it is not drawn at thumbnail size like the other variants.
                val resourceBitmap = wallpaperSource.createOrbit(screenSize.x, screenSize.y)
                Bitmap.createScaledBitmap(resourceBitmap, emojiWidth, emojiHeight, false)
            }
            else -> wallpaperSource.createGrid(emojiWidth, emojiHeight)
        }
    }

    /**
     * These are full-screen counterparts of loadEmojiWallpaper, one bitmap per supplier in list
     * order, and they follow the same cancellation rule as loadColorWallpapers.
     */
    suspend fun loadEmojiBitmaps(
        emojiList: List<String>,
        color: String,
        alpha: Int,
        suppliers: List<() -> Bitmap> = listOf(
            primarySupplier,
            secondarySupplier,
            tertiarySupplier,
            quaternarySupplier,
            quinarySupplier,
        )
    ): List<Bitmap> = withContext(Dispatchers.Default) {
        wallpaperSource.setEmojis(emojiList)
        // Unlike the other colour paths, an invalid colour string falls back to the first palette
        // colour instead of throwing.
        val backgroundColor = try {
            Color.parseColor(color)
        } catch (_ : Exception) {
            Color.parseColor("#079ecb")
        }
        wallpaperSource.setBackgroundColor(ColorUtils.setAlphaComponent(backgroundColor, alpha))
        val wallpapers = mutableListOf<Bitmap>()
        suppliers.forEach {
            wallpapers.add(it())
            if (coroutineContext.job.isCancelled) {
                wallpapers.forEach { it.recycle() }
                throw CancellationException()
            }
        }
        wallpapers
    }

    /**
     * Glide's blocking submit().get() runs on Dispatchers.IO. The image is decoded to screen size
     * with a center crop and bypasses the memory cache. Any failure, such as an unknown resource
     * id, is logged and returns null.
     */
    suspend fun loadWallpaper(resId: Int): Bitmap? = withContext(Dispatchers.IO) {
        return@withContext try {
            Glide.with(context)
                .asBitmap()
                .load(resId)
                .apply(
                    RequestOptions()
                        .override(screenSize.x, screenSize.y)
                        .centerCrop()
                )
                .skipMemoryCache(true)
                .submit()
                .get()
        } catch (e : Exception) {
            Log.w("WallpaperImageLoader", "loadWallpaper: ", e)
            null
        }
    }


    /**
     * Load Wallpaper from Uri, crop center of it to fit the screen size
     */
    suspend fun loadWallpaperFromUri(uri: Uri): Bitmap? {
        // The coroutine stays suspended until UriBitmapCallback receives ready or failed from
        // Glide. No timeout wraps this call, unlike loadWallpaperFromUrl.
        return suspendCoroutine { continuation ->
            Glide.with(context)
                .asBitmap()
                .load(uri)
                .skipMemoryCache(true)
                .apply(
                    RequestOptions()
                        .override(screenSize.x, screenSize.y)
                        .centerCrop()
                )
                .into(UriBitmapCallback(continuation))
        }
    }

    /**
     * The image is requested at half the screen size in each dimension (1080×2400 becomes
     * 540×1200) with a center crop. The whole request runs inside handleTimeOut with 10000 and a
     * scope built from the caller's current coroutine context.
     */
    suspend fun loadWallpaperFromUrl(url: String): Bitmap? {
        return handleTimeOut(10000, CoroutineScope(currentCoroutineContext())) {
            suspendCoroutine { continuation ->
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .skipMemoryCache(true)
                    .apply(
                        RequestOptions()
                            .override(screenSize.x / 2, screenSize.y / 2)
                            .centerCrop()
                    )
                    .into(UrlBitmapCallback(continuation))
            }
        }
    }

    /**
     * The list starts with the source bitmap itself, then its grayscale version. Only a nonzero
     * accentColor adds the six tinted variants, and the overlay blend is left out when its copy
     * fails, so the result holds 2, 7 or 8 bitmaps. Opaque black (0xFF000000) counts as nonzero.
     */
    suspend fun buildWallpaperVariants(bitmap: Bitmap, accentColor: Int): List<Bitmap> {
        val wallpapers = mutableListOf<Bitmap>()
        wallpapers.add(bitmap)
        wallpapers.add(grayscale(bitmap))
        if (accentColor != 0) {
            wallpapers.add(duotoneBitmap(bitmap, accentColor))
            blendOverlayColor(bitmap, accentColor)?.let { wallpapers.add(it) }
            wallpapers.add(tintWithContrast(bitmap, accentColor))
            wallpapers.add(tintLightly(bitmap, accentColor))
            wallpapers.add(tintWithColor(bitmap, accentColor))
            wallpapers.add(applyDarkenOverlay(bitmap, accentColor))
        }
        return wallpapers
    }

    suspend fun loadWallpapers(url: String, accentColor: Int): List<Bitmap> {
        // An empty list is the only signal that the URL image could not be loaded.
        val wallpaper = loadWallpaperFromUrl(url) ?: return emptyList()
        return buildWallpaperVariants(wallpaper, accentColor)
    }

    // Convert wallpaper to grayscale
    fun grayscale(src: Bitmap): Bitmap {
        // The output is always ARGB_8888 at the source size. Saturation 0 maps each pixel to its
        // luminance and leaves alpha unchanged.
        val bitmap = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(0f) // remove saturation
        val filter = ColorMatrixColorFilter(colorMatrix)
        paint.colorFilter = filter
        canvas.drawBitmap(src, 0f, 0f, paint)
        return bitmap
    }

    // Tint image to primary/accent color
    fun tintWithColor(bitmap: Bitmap, tintColor: Int): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        // A mutable copy is needed for setPixels. If copying fails, the untinted source is
        // returned as it is.
        val newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true) ?: return bitmap

        val pixels = IntArray(w * h)
        newBitmap.getPixels(pixels, 0, w, 0, 0, w, h)

        val tintR = Color.red(tintColor)
        val tintG = Color.green(tintColor)
        val tintB = Color.blue(tintColor)

        // The mix strength is 80/255. For example, red 200 with a tint red of 0 gives 200·0.686 ≈
        // 137.
        val mixStrength = 0.3137255f

        for (i in pixels.indices) {
            val color = pixels[i]

            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)

            val nr = r * (1 - mixStrength) + tintR * mixStrength
            val ng = g * (1 - mixStrength) + tintG * mixStrength
            val nb = b * (1 - mixStrength) + tintB * mixStrength

            // Alpha is forced to 255, so transparent source pixels come out opaque.
            pixels[i] = Color.argb(255, nr.toInt().coerceIn(0, 255), ng.toInt().coerceIn(0, 255), nb.toInt().coerceIn(0, 255))
        }

        newBitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return newBitmap
    }

    // Darken the bitmap depending on its brightness and add a light color tint
    fun applyDarkenOverlay(source: Bitmap, primaryColor: Int): Bitmap {
        val w = source.width
        val h = source.height
        val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        // Brightness is a 0..1 mean luma taken from a 50×50 downsample, and it selects the matrix,
        // overlay strength and tint strength below.
        val brightness = averageBrightness(source)

        // tone adjust
        val paint = Paint()
        val matrix = ColorMatrix()
        // Saturation is halved first, and postConcat applies the brightness matrix after that.
        matrix.setSaturation(0.5f)

        // A bright source gets RGB×0.7 − 40 (for example, 200 becomes 100). Otherwise RGB×1.2 − 20
        // is applied (100 stays 100, 50 becomes 40).
        if (brightness > 0.5f) {
            val darkenMatrix = ColorMatrix(floatArrayOf(
                0.7f, 0f, 0f, 0f, -40f,
                0f, 0.7f, 0f, 0f, -40f,
                0f, 0f, 0.7f, 0f, -40f,
                0f, 0f, 0f, 1f, 0f
            ))
            matrix.postConcat(darkenMatrix)
        } else {
            val brightMatrix = ColorMatrix(floatArrayOf(
                1.2f, 0f, 0f, 0f, -20f,
                0f, 1.2f, 0f, 0f, -20f,
                0f, 0f, 1.2f, 0f, -20f,
                0f, 0f, 0f, 1f, 0f
            ))
            matrix.postConcat(brightMatrix)
        }
        paint.colorFilter = ColorMatrixColorFilter(matrix)
        canvas.drawBitmap(source, 0f, 0f, paint)

        // The black overlay grows with brightness. At brightness 0.8, alpha 180 covers about 71%
        // black; at 0.2, alpha 60 covers about 24%.
        val darkness = when {
            brightness > 0.75f -> 180
            brightness > 0.5f -> 140
            brightness > 0.25f -> 100
            else -> 60
        }
        val blackOverlayPaint = Paint()
        blackOverlayPaint.color = Color.BLACK
        blackOverlayPaint.alpha = darkness
        blackOverlayPaint.isAntiAlias = false
        canvas.drawRect(0f, 0f, w.toFloat(), h.toFloat(), blackOverlayPaint)

        // current color tint
        if (primaryColor.and(0x00FFFFFF) != 0) {
            val tintAlpha = when {
                brightness > 0.6f -> 70
                brightness > 0.35f -> 50
                else -> 30
            }
            val tintPaint = Paint()
            tintPaint.color = primaryColor
            tintPaint.alpha = tintAlpha
            tintPaint.isAntiAlias = false
            canvas.drawRect(0f, 0f, w.toFloat(), h.toFloat(), tintPaint)
        }
        return result
    }

    // Convert to duotone (grayscale + tint)
    fun duotoneBitmap(bitmap: Bitmap, tintColor: Int): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        // The source config is kept when it is known, because getConfig can return null.
        val result = Bitmap.createBitmap(w, h, bitmap.config ?: Bitmap.Config.ARGB_8888)

        val pixels = IntArray(w * h)
        val output = IntArray(pixels.size)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)

        val tintR = Color.red(tintColor)
        val tintG = Color.green(tintColor)
        val tintB = Color.blue(tintColor)

        for (i in pixels.indices) {
            val pixel = pixels[i]
            val alpha = Color.alpha(pixel)
            // Luma is truncated to an int before dividing, and each tint channel is scaled by it.
            // For example, grey 128 with tint red 255 gives red 128. Source alpha is preserved,
            // unlike in the other tints.
            val gray = ((0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel)).toInt()) / 255f

            val r = (tintR * gray).toInt()
            val g = (tintG * gray).toInt()
            val b = (tintB * gray).toInt()

            output[i] = Color.argb(alpha, r.coerceIn(0, 255), g.coerceIn(0, 255), b.coerceIn(0, 255))
        }

        result.setPixels(output, 0, w, 0, 0, w, h)
        return result
    }

    fun blendOverlayColor(base: Bitmap, overlayColor: Int): Bitmap? {
        val w = base.width
        val h = base.height

        // Returns null if the ARGB_8888 copy fails, and buildWallpaperVariants then leaves this
        // variant out.
        val result = base.copy(Bitmap.Config.ARGB_8888, true) ?: return null
        val pixels = IntArray(w * h)
        result.getPixels(pixels, 0, w, 0, 0, w, h)

        val overlayR = Color.red(overlayColor)
        val overlayG = Color.green(overlayColor)
        val overlayB = Color.blue(overlayColor)
        // The overlay colour's own alpha weights the blend. At alpha 0 the RGB stays unchanged,
        // and at 255 the result is the pure overlay result of blendChannel.
        val overlayA = Color.alpha(overlayColor) / 255f

        for (i in pixels.indices) {
            val baseColor = pixels[i]

            val baseR = Color.red(baseColor)
            val baseG = Color.green(baseColor)
            val baseB = Color.blue(baseColor)

            val blendedR = blendChannel(baseR, overlayR)
            val blendedG = blendChannel(baseG, overlayG)
            val blendedB = blendChannel(baseB, overlayB)

            val finalR = (baseR * (1 - overlayA) + blendedR * overlayA).toInt()
            val finalG = (baseG * (1 - overlayA) + blendedG * overlayA).toInt()
            val finalB = (baseB * (1 - overlayA) + blendedB * overlayA).toInt()

            pixels[i] = Color.argb(
                255,
                finalR.coerceIn(0, 255),
                finalG.coerceIn(0, 255),
                finalB.coerceIn(0, 255)
            )
        }

        result.setPixels(pixels, 0, w, 0, 0, w, h)
        return result
    }

    fun tintWithContrast(bitmap: Bitmap, tintColor: Int): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(result)
        val cm = ColorMatrix()
        // This matrix computes RGB×1.15 + 15. For example, 100 becomes 130, and 220 becomes 268,
        // which is clamped to 255.
        cm.set(floatArrayOf(
            1.15f, 0f, 0f, 0f, 15f,
            0f, 1.15f, 0f, 0f, 15f,
            0f, 0f, 1.15f, 0f, 15f,
            0f, 0f, 0f, 1f, 0f
        ))
        canvas.drawBitmap(bitmap, 0f, 0f, Paint().apply { colorFilter = ColorMatrixColorFilter(cm) })

        // If this copy fails, the brightened bitmap is returned without the tint.
        val output = result.copy(Bitmap.Config.ARGB_8888, true) ?: return result
        val pixels = IntArray(w * h)
        output.getPixels(pixels, 0, w, 0, 0, w, h)

        val tintR = Color.red(tintColor)
        val tintG = Color.green(tintColor)
        val tintB = Color.blue(tintColor)

        // The weight is 60/255. For example, a brightened 130 with a tint of 0 gives 130·0.765 ≈
        // 99.
        val contrast = 0.23529412f

        for (i in pixels.indices) {
            val color = pixels[i]
            val nr = (Color.red(color) * (1 - contrast) + tintR * contrast).toInt().coerceIn(0, 255)
            val ng = (Color.green(color) * (1 - contrast) + tintG * contrast).toInt().coerceIn(0, 255)
            val nb = (Color.blue(color) * (1 - contrast) + tintB * contrast).toInt().coerceIn(0, 255)
            pixels[i] = Color.argb(255, nr, ng, nb)
        }

        output.setPixels(pixels, 0, w, 0, 0, w, h)
        return output
    }

    fun tintLightly(bitmap: Bitmap, primaryColor: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        // If the copy fails, the unmodified source is returned.
        val tintedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true) ?: return bitmap

        val pixels = IntArray(width * height)
        tintedBitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        val primaryR = Color.red(primaryColor)
        val primaryG = Color.green(primaryColor)
        val primaryB = Color.blue(primaryColor)

        // This weight is 10/255. For example, red 200 with a primary red of 0 becomes 192.
        val tintStrength = 0.039215688f

        for (i in pixels.indices) {
            val color = pixels[i]
            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)

            // Blend original pixel color with primary color (about 96% original + 4% primary)
            val resultR = (r * (1 - tintStrength) + primaryR * tintStrength).toInt()
            val resultG = (g * (1 - tintStrength) + primaryG * tintStrength).toInt()
            val resultB = (b * (1 - tintStrength) + primaryB * tintStrength).toInt()

            // Clamp values to 0-255
            pixels[i] = Color.argb(255, resultR.coerceIn(0, 255), resultG.coerceIn(0, 255), resultB.coerceIn(0, 255))
        }

        tintedBitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return tintedBitmap
    }

    /**
     * The bitmap is downsampled with filtering to 50×50, and the 2500 pixels are averaged. Luma
     * ignores alpha, so the result runs from 0 for all black to 1 for all white.
     */
    fun averageBrightness(bitmap: Bitmap): Float {
        val smallBitmap = Bitmap.createScaledBitmap(bitmap, 50, 50, true)
        val pixels = IntArray(50 * 50)
        smallBitmap.getPixels(pixels, 0, 50, 0, 0, 50, 50)

        var totalBrightness = 0f
        for (pixel in pixels) {
            val r = Color.red(pixel)
            val g = Color.green(pixel)
            val b = Color.blue(pixel)
            val brightness = (r * 0.299f + g * 0.587f + b * 0.114f) / 255f
            totalBrightness += brightness
        }
        smallBitmap.recycle()
        return totalBrightness / pixels.size
    }
}
