package com.alvelix.utility

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * This creates a Glide class that allows us to easily interface with the
 * Glide library.
 */
@GlideModule
class MyAppGlideModule : AppGlideModule()
