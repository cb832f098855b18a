/*
 * Turns EV charging marker items and map clusters into bitmap descriptors for map markers by
 * inflating a layout, binding the item to it and rendering it through an IconGenerator. Cluster
 * icons all go through one shared IconGenerator, whose content view is swapped among six
 * pre-inflated views before each render. Item icons are chosen by status: selected and arrival
 * icons are rebuilt on every call, out-of-order and default icons are built once on first use, and
 * available or unavailable icons are cached by the item's icon cache key in a small or a medium
 * map, depending on zoom. Every item icon gets the same rectangular gradient background.
 */
package shape.dk.okbil.pages.find.ev_charging.markers

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.ui.IconGenerator
import app.databinding3.AbstractImageOnlyBinding
import app.databinding3.EvMarkerBinding
import app.databinding3.EVMarkerBinding
import app.databinding3.EVMarkerItemBinding2
import app.databinding3.EvMarkerBinding2
import app.databinding3.EvMarkerItemBindingBase
import dk.ok.android.findtank.business.R
import graphics.GradientShaderFactory
import shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItem
import shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItemStatus
import shape.dk.okbil.pages.find.ev_charging.entities.EVZoomStatus

class EVMarkerIconGenerator(
    private val context: Context,
    private val layoutInflater: LayoutInflater
) {
    /**
     * Inflated once with no parent and reused for every cluster icon; getClusterIcon picks one of
     * the six by cluster size and by whether every item in the cluster is out of service.
     */
    private val clusterViewLarge: View = layoutInflater.inflate(R.layout.ev_cluster_large, null)
    private val clusterViewMedium: View = layoutInflater.inflate(R.layout.ev_cluster_medium, null)
    private val clusterViewSmall: View = layoutInflater.inflate(R.layout.ev_cluster_small, null)
    private val clusterViewLargeOutOfOrder: View = layoutInflater.inflate(R.layout.ev_cluster_large_outoforder, null)
    private val clusterViewMediumOutOfOrder: View = layoutInflater.inflate(R.layout.ev_cluster_medium_outoforder, null)
    private val clusterViewSmallOutOfOrder: View = layoutInflater.inflate(R.layout.ev_cluster_small_outoforder, null)
    /**
     * Shared by all cluster icons, so its content view is whatever the last getClusterIcon call
     * set. The background is cleared, so only the inflated view's own drawing appears in the
     * bitmap.
     */
    private val clusterIconGenerator: IconGenerator =
        IconGenerator(context).apply {
            setContentView(clusterViewSmall)
            setBackground(null)
        }
    /**
     * Built on first access and then returned for every out-of-order item, since nothing
     * item-specific is bound to this layout.
     */
    private val outOfOrderIconDescriptor: BitmapDescriptor by lazy {
        val binding = DataBindingUtil.inflate<AbstractImageOnlyBinding>(
            layoutInflater,
            R.layout.ev_cluster_item_outoforder,
            null,
            false
        )

        IconGenerator(context).run {
            setContentView(binding.root)
            // This background (RectShape plus the same GradientShaderFactory arguments) is
            // repeated in all six item icon builders, so a change to the look must be made in each
            // of them.
            setBackground(
                PaintDrawable().apply {
                    shape = RectShape()
                    shaderFactory = GradientShaderFactory(
                        intArrayOf(Color.BLACK, Color.TRANSPARENT), 0.5f, 0.55f, 0.5f
                    )
                }
            )

            BitmapDescriptorFactory.fromBitmap(makeIcon())
        }
    }
    /**
     * Like the out-of-order icon, this is rendered once and shared by every item whose status is
     * default.
     */
    private val defaultIconDescriptor: BitmapDescriptor by lazy {
        val binding = DataBindingUtil.inflate<EvMarkerItemBindingBase>(
            layoutInflater,
            R.layout.ev_cluster_item_default,
            null,
            false
        )

        IconGenerator(context).run {
            setContentView(binding.root)
            setBackground(
                PaintDrawable().apply {
                    shape = RectShape()
                    shaderFactory = GradientShaderFactory(
                        intArrayOf(Color.BLACK, Color.TRANSPARENT), 0.5f, 0.55f, 0.5f
                    )
                }
            )

            BitmapDescriptorFactory.fromBitmap(makeIcon())
        }
    }
    /**
     * Two items with equal iconCacheKey values share one bitmap, so the key must change whenever
     * anything shown by the bound layout changes. Nothing in this class removes entries, so each
     * cache grows with every distinct key.
     */
    private val smallIconCache = HashMap<EVMarkerItem.IconCacheKey, BitmapDescriptor>()
    private val mediumIconCache = HashMap<EVMarkerItem.IconCacheKey, BitmapDescriptor>()

    /**
     * Only called by getMediumIconDescriptor on a cache miss; it renders the medium layout for the
     * item and stores the result under the item's key before returning it.
     */
    private fun createMediumIconDescriptor(evMarkerItem: EVMarkerItem): BitmapDescriptor {
        val binding = DataBindingUtil.inflate<EVMarkerItemBinding2>(
            layoutInflater,
            R.layout.ev_cluster_item_medium,
            null,
            false
        )
        binding.marker = evMarkerItem
        // Pushes the bound values into the views right away; without this call, makeIcon could
        // measure and draw the layout before the item's data appears.
        binding.executePendingBindings()

        val iconDescriptor = IconGenerator(context).run {
            setContentView(binding.root)
            setBackground(
                PaintDrawable().apply {
                    shape = RectShape()
                    shaderFactory = GradientShaderFactory(
                        intArrayOf(Color.BLACK, Color.TRANSPARENT), 0.5f, 0.55f, 0.5f
                    )
                }
            )

            BitmapDescriptorFactory.fromBitmap(makeIcon())
        }

        mediumIconCache[evMarkerItem.iconCacheKey] = iconDescriptor
        return iconDescriptor
    }

    /**
     * Same steps as the medium builder, but with the small layout, a binding set through setItem,
     * and smallIconCache.
     */
    private fun createSmallIconDescriptor(evMarkerItem: EVMarkerItem): BitmapDescriptor {
        val binding = DataBindingUtil.inflate<EVMarkerBinding>(
            layoutInflater,
            R.layout.ev_cluster_item_small,
            null,
            false
        )
        binding.setItem(evMarkerItem)
        binding.executePendingBindings()

        val iconDescriptor = IconGenerator(context).run {
            setContentView(binding.root)
            setBackground(
                PaintDrawable().apply {
                    shape = RectShape()
                    shaderFactory = GradientShaderFactory(
                        intArrayOf(Color.BLACK, Color.TRANSPARENT), 0.5f, 0.55f, 0.5f
                    )
                }
            )

            BitmapDescriptorFactory.fromBitmap(makeIcon())
        }

        smallIconCache[evMarkerItem.iconCacheKey] = iconDescriptor
        return iconDescriptor
    }

    /**
     * A HashMap hit depends on the key's equals and hashCode; on a miss the icon is rendered and
     * cached, so later calls with an equal key reuse it.
     */
    private fun getMediumIconDescriptor(evMarkerItem: EVMarkerItem): BitmapDescriptor {
        return mediumIconCache[evMarkerItem.iconCacheKey] ?: createMediumIconDescriptor(evMarkerItem)
    }

    /**
     * Never cached: each call inflates a fresh large layout and renders a new bitmap.
     */
    private fun getSelectedClusterImageDescriptor(evMarkerItem: EVMarkerItem): BitmapDescriptor {
        val binding = DataBindingUtil.inflate<EvMarkerBinding>(
            layoutInflater,
            R.layout.ev_cluster_item_large,
            null,
            false
        )
        binding.marker = evMarkerItem
        binding.executePendingBindings()

        return IconGenerator(context).run {
            setContentView(binding.root)
            setBackground(
                PaintDrawable().apply {
                    shape = RectShape()
                    shaderFactory = GradientShaderFactory(
                        intArrayOf(Color.BLACK, Color.TRANSPARENT), 0.5f, 0.55f, 0.5f
                    )
                }
            )

            BitmapDescriptorFactory.fromBitmap(makeIcon())
        }
    }

    private fun getSmallIconDescriptor(evMarkerItem: EVMarkerItem): BitmapDescriptor {
        return smallIconCache[evMarkerItem.iconCacheKey] ?: createSmallIconDescriptor(evMarkerItem)
    }

    /**
     * Public entry point for the arrival popup, which shows the item together with the given index
     * as its title; it is not cached, so each call inflates and renders anew.
     */
    fun createArrivalPopupDescriptor(evMarkerItem: EVMarkerItem, index: String): BitmapDescriptor {
        val binding = DataBindingUtil.inflate<EvMarkerBinding2>(
            layoutInflater,
            R.layout.ev_arrival2x_item_medium,
            null,
            false
        )
        binding.marker = evMarkerItem
        binding.title = index
        binding.executePendingBindings()
        return IconGenerator(context).run {
            setContentView(binding.root)
            setBackground(
                PaintDrawable().apply {
                    shape = RectShape()
                    shaderFactory = GradientShaderFactory(
                        intArrayOf(Color.BLACK, Color.TRANSPARENT), 0.5f, 0.55f, 0.5f
                    )
                }
            )
            BitmapDescriptorFactory.fromBitmap(makeIcon())
        }
    }

    fun getClusterIcon(cluster: Cluster<EVMarkerItem>): BitmapDescriptor {
        val size = cluster.size
        val evMarkerItems = cluster.items

        // True when every item is out of order or unavailable (also for an empty cluster)
        val isAllOutOfOrder = evMarkerItems.all { evMarkerItem ->
            setOf(EVMarkerItemStatus.outOfOrder, EVMarkerItemStatus.unavailable).contains(evMarkerItem.evMarkerItemStatus)
        }

        // Buckets by item count, for example 9 gives the small view, 10 and 50 give the medium
        // view, and 51 gives the large view; each bucket has an out-of-service variant.
        when (size) {
            in 0..9 -> {
                clusterIconGenerator.setContentView(
                    if (isAllOutOfOrder) clusterViewSmallOutOfOrder else clusterViewSmall
                )
            }
            in 10..50 -> {
                clusterIconGenerator.setContentView(
                    if (isAllOutOfOrder) clusterViewMediumOutOfOrder else clusterViewMedium
                )
            }
            else -> {
                clusterIconGenerator.setContentView(
                    if (isAllOutOfOrder) clusterViewLargeOutOfOrder else clusterViewLarge
                )
            }
        }

        // The count is passed as the icon text, so a cluster of 37 items renders with the label
        // "37" on the chosen view.
        return BitmapDescriptorFactory.fromBitmap(clusterIconGenerator.makeIcon(size.toString()))
    }

    /**
     * Selected items get a freshly rendered large icon. Out-of-order and default items get their
     * shared icons. Available and unavailable items get a cached medium icon at zoom1 and a cached
     * small icon otherwise.
     */
    fun getClusterItemIconDescriptor(evMarkerItem: EVMarkerItem, zoomStatus: EVZoomStatus?): BitmapDescriptor {
        return when (val status = evMarkerItem.evMarkerItemStatus) {
            is EVMarkerItemStatus.selected -> getSelectedClusterImageDescriptor(evMarkerItem)
            EVMarkerItemStatus.outOfOrder -> outOfOrderIconDescriptor
            is EVMarkerItemStatus.available, is EVMarkerItemStatus.unavailable -> {
                // A null zoomStatus gives null here, which is not equal to zoom1, so the small
                // icon is used.
                if (zoomStatus?.zoomLevel == EVZoomStatus.EVMapZoomLevel.zoom1) {
                    getMediumIconDescriptor(evMarkerItem)
                } else {
                    getSmallIconDescriptor(evMarkerItem)
                }
            }
            EVMarkerItemStatus.default -> defaultIconDescriptor
        }
    }
}
