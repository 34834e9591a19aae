/*
 * Shows a single image passed by intent, either as a byte array or as a URL string, loading it
 * through Glide with a cross-fade. The byte-array extra is checked first and wins when both are
 * present. If a key is present but its value reads as null, the activity finishes. If neither key
 * is present, the screen stays open with an empty image view. The back button starts transparent
 * and fades in after one second.
 */
package com.norravo.common.viewlib.activity

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.Glide
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.binding.ImageButtonBinding

class PhotoViewerActivity : AppCompatActivity() {
    private lateinit var binding: ImageButtonBinding
    companion object {
        const val EXTRA_IMAGE_BASE_64 = "extra_image_base_64"
        const val EXTRA_IMAGE_URL = "extra_image_url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ImageButtonBinding.inflate(layoutInflater)
        setContentView(binding.view)
        // Pads the root view by the union of the system-bar and keyboard insets, then consumes
        // them so child views receive no further insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.view) { v, insets ->
            val systemBars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
            )
            binding.view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
        }

        binding.backButton.setOnClickListener{
            // Finishes through any shared-element return transition rather than closing
            // immediately.
            supportFinishAfterTransition()
        }

        if (intent.hasExtra(EXTRA_IMAGE_BASE_64)){
            // The extra is read as a byte array, so a value stored under this key with any other
            // type reads as null and closes the screen.
            val byteArray = intent.getByteArrayExtra(EXTRA_IMAGE_BASE_64)
            if (byteArray != null){
                Glide
                    .with(this)
                    .load(byteArray)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.imageView)
            } else {
                finish()
            }
        } else if (intent.hasExtra(EXTRA_IMAGE_URL)){
            val imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL)
            if (imageUrl != null){
                Glide
                    .with(this)
                    .load(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.imageView)
            } else {
                finish()
            }
        }

        // The button is hidden at once and faded in after a one-second delay; lifecycleScope
        // cancels the delay if the activity is destroyed first.
        lifecycleScope.launch {
            binding.backButton.alpha = 0f
            delay(1000)
            binding.backButton.animate().alpha(1f).start()
        }
    }
}
