package wallpaper.api

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import app.wallpaper.util.AppColors
import com.bumptech.glide.Glide
import gson.converter.GsonConverterFactory
import java.io.IOException
import retrofit2.Retrofit
import retrofit2.http.GET

/**
 * The wallpaper catalogue server. Its base address is the system property wallpaper.api.url;
 * without it every fetch fails, and the repository shows its built-in categories.
 */
interface DefectInfoSource {
    @GET("categories.json")
    suspend fun fetchCategories(): CategoryResponse

    companion object {
        const val URL_PROPERTY = "wallpaper.api.url"

        fun create(): DefectInfoSource {
            val baseUrl = System.getProperty(URL_PROPERTY)
                ?: return object : DefectInfoSource {
                    override suspend fun fetchCategories(): CategoryResponse =
                        throw IOException("$URL_PROPERTY is not set")
                }
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.createDefault())
                .build()
                .create(DefectInfoSource::class.java)
        }
    }
}

data class CategoryResponse(val categories: List<CategoryDto> = emptyList())

data class CategoryDto(
    val category: String? = null,
    val name: String? = null,
    val names: Map<String, String>? = null,
    val color: String? = null,
    val thumbnail: String? = null,
    val order: Int? = null,
    val timestamp: Long? = null,
    val version: Int? = null,
    val items: List<ItemDto>? = null
) {
    /** The name in the given language, else the default name, else "". */
    fun localizedName(locale: String): String = names?.get(locale) ?: name ?: ""

    fun getColor(context: Context): Int =
        try {
            Color.parseColor(color)
        } catch (_: Exception) {
            context.getColor(AppColors.category_image)
        }

    /** Blocks while Glide fetches the thumbnail; null when there is none or it fails. */
    fun loadThumbnail(context: Context): Bitmap? =
        try {
            thumbnail?.let { Glide.with(context).asBitmap().load(it).submit().get() }
        } catch (_: Exception) {
            null
        }
}

data class ItemDto(
    val id: Long? = null,
    val name: String? = null,
    val subtitle: String? = null,
    val colorCode: String? = null,
    val alpha: Int? = null,
    val tint: Int? = null,
    val emojis: List<String>? = null,
    val author: String? = null,
    val license: String? = null,
    val order: Int? = null
)
