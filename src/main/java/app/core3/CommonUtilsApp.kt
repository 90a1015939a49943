package app.core3

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import app.logging2.LogEntry
import app.logging2.LogSinkList
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.PkgCategoryType

/**
 * The app's part of the R8-merged CommonUtils statics: category names and icons, and log
 * dispatch. The merged class (CommonUtils.kt, kept out of the build) also carried compiled Compose
 * padding/layout code, firebase-messaging analytics export, coroutine channel and lazy helpers,
 * kotlin-reflect name lookups, Hilt's entry-point accessor and vendor widget helpers; only library
 * copies used those.
 */
abstract class CommonUtils {

	companion object {
		/**
		 * Hands the entry to every sink of each list, list by list, in argument order.
		 */
		@JvmStatic
		fun logToSinks(
			log: LogEntry,
			vararg infoSink: LogSinkList,
		) {
			for (sinks in infoSink) {
				for (sink in sinks) {
					sink.write(log)
				}
			}
		}

		/**
		 * Returns the category icon; for the picker it is placed into the tinted picker layer.
		 */
		@JvmStatic
		fun PkgCategoryType.getCategoryDrawable(context: Context, forPicker: Boolean): Drawable? {
			val drawableId = when (this) {
				PkgCategoryType.UNDEFINED -> R.drawable.category_others
				PkgCategoryType.GAME -> R.drawable.category_game
				PkgCategoryType.AUDIO -> R.drawable.category_audio
				PkgCategoryType.VIDEO -> R.drawable.category_video
				PkgCategoryType.IMAGE -> R.drawable.category_image
				PkgCategoryType.SOCIAL -> R.drawable.category_social
				PkgCategoryType.BOOKS_AND_INFO -> R.drawable.category_news
				PkgCategoryType.MAPS_AND_TRAVELS -> R.drawable.category_map
				PkgCategoryType.PRODUCTIVITY_AND_FINANCE -> R.drawable.category_pro
				PkgCategoryType.ACCESSIBILITY -> R.drawable.category_accessibility
				PkgCategoryType.SHOPPING_AND_FOOD -> R.drawable.category_shopping
				PkgCategoryType.HEALTH_AND_FITNESS -> R.drawable.category_health
				else -> return null
			}
			val resources = context.resources
			val theme = context.theme
			val icon = resources.getDrawable(drawableId, theme)
			if (forPicker) {
				val layer = context.resources
					.getDrawable(R.drawable.picker_category_layer, context.theme) as LayerDrawable
				val foregroundIndex = layer.findIndexByLayerId(R.id.picker_category_foreground)
				layer.setDrawable(foregroundIndex, icon)
				// 17 is Gravity.CENTER, so the icon is centred inside the picker layer.
				layer.setLayerGravity(foregroundIndex, 17)
				val background = layer.findDrawableByLayerId(R.id.picker_category_background)
				if (background != null) {
					// SRC_IN keeps each layer's shape and replaces its colour with the picker
					// colour.
					background.colorFilter = BlendModeColorFilter(
						context.resources.getColor(R.color.app_timer_picker_background_color, context.theme),
						BlendMode.SRC_IN
					)
				}
				val foreground = layer.findDrawableByLayerId(R.id.picker_category_foreground)
				if (foreground != null) {
					foreground.colorFilter = BlendModeColorFilter(
						context.resources.getColor(R.color.app_timer_picker_foreground_color, context.theme),
						BlendMode.SRC_IN
					)
				}
				return layer
			}
			return icon
		}

		/** [getCategoryDrawable] for callers that pass the category as the first argument. */
		@JvmStatic
		@JvmName("categoryDrawable")
		fun getCategoryDrawable(type: PkgCategoryType, context: Context, forPicker: Boolean): Drawable? =
			type.getCategoryDrawable(context, forPicker)

		/** [getCategoryName] for callers that pass the category as the first argument. */
		@JvmStatic
		@JvmName("categoryName")
		fun getCategoryName(type: PkgCategoryType, context: Context): String? = type.getCategoryName(context)

		@JvmStatic
		fun PkgCategoryType.getCategoryName(context: Context): String? {
			val stringId = when (this) {
				PkgCategoryType.UNDEFINED -> R.string.category_undefined
				PkgCategoryType.GAME -> R.string.category_games
				PkgCategoryType.AUDIO -> R.string.category_audio
				PkgCategoryType.VIDEO -> R.string.category_video
				PkgCategoryType.IMAGE -> R.string.category_image
				PkgCategoryType.SOCIAL -> R.string.category_social
				PkgCategoryType.BOOKS_AND_INFO -> R.string.category_books_and_info
				PkgCategoryType.MAPS_AND_TRAVELS -> R.string.category_maps_and_travel
				PkgCategoryType.PRODUCTIVITY_AND_FINANCE -> R.string.category_productivity_and_finance
				PkgCategoryType.ACCESSIBILITY -> R.string.category_accessibility
				PkgCategoryType.SHOPPING_AND_FOOD -> R.string.category_shopping_and_food
				PkgCategoryType.HEALTH_AND_FITNESS -> R.string.category_health_and_fitness
				else -> return null
			}
			return context.getString(stringId)
		}
	}
}
