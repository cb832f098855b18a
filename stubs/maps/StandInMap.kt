// STAND-IN: Google Maps' renderer, the map that Google Play services' maps module hands a map fragment or MapView
// (a renderer is not rebuilt; Play services can't run here; this is not Google's map). It draws nothing: the
// GoogleMap's delegate keeps the markers, polygons, polylines and circles that the app adds, the camera, the settings
// and the listeners in memory, with a plain Web Mercator projection over the map view's size. The camera factory and
// the bitmap descriptor factory (marker icons) are set up when a map is made, as the maps module does. Taps on the
// map or a marker ([tap]) go to the app's listeners, as the renderer would send them.
package maps

import android.content.res.Resources
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IProjectionDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.tan

/** A map for the view that [view] gives (its size is the map's), handed to the app as [map]. */
class StandInMap(private val view: () -> View?) {
    val map: GoogleMap = GoogleMap(proxy(IGoogleMapDelegate::class.java, InvocationHandler { _, m, a -> onMap(m, a ?: arrayOf()) }))

    /** The markers, polygons, polylines and circles on the map, in the order they were added. */
    val shapes = mutableListOf<Shape>()
    var camera = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
        private set
    /** The app's listeners by the delegate's setter, with the listener type that the setter takes. */
    private val listeners = HashMap<String, Pair<Class<*>, Any>>()
    private val settings = HashMap<String, Any?>()
    private val uiSettings = HashMap<String, Any?>()
    private val main = Handler(Looper.getMainLooper())

    init {
        initialize()
        all += this
    }

    /** The markers on the map. */
    val markers: List<Marker> get() = shapes.filter { it.kind == Kind.Marker }.map { Marker(it.delegate as com.google.android.gms.internal.maps.zzah) }

    /**
     * The user taps [marker]: the app's marker click listener gets it; unless it takes the tap, the map centres on
     * the marker and shows its info window, as Google's map does. Hands back whether the app took it.
     */
    fun tap(marker: Marker): Boolean {
        val shape = shapes.first { it.kind == Kind.Marker && Marker(it.delegate as com.google.android.gms.internal.maps.zzah) == marker }
        val taken = fire("setOnMarkerClickListener", shape.delegate) == true
        if (!taken) {
            shape.props["InfoWindowShown"] = true
            moveTo(CameraPosition(marker.position, camera.zoom, camera.tilt, camera.bearing), REASON_GESTURE)
        }
        return taken
    }

    /** The user taps the map at [point] (no marker there). */
    fun tap(point: LatLng) {
        fire("setOnMapClickListener", point)
    }

    /** Calls the listener that the app set through the delegate's [setter] with [args]; null if none is set. */
    private fun fire(setter: String, vararg args: Any?): Any? {
        val (type, listener) = listeners[setter] ?: return null
        return type.methods.first { it.name == "zzb" && it.parameterCount == args.size }.invoke(listener, *args)
    }

    private fun onMap(m: Method, a: Array<out Any?>): Any? = when (m.name) {
        "addMarker" -> add(Kind.Marker, a[0])
        "addPolygon" -> add(Kind.Polygon, a[0])
        "addPolyline" -> add(Kind.Polyline, a[0])
        "addCircle" -> add(Kind.Circle, a[0])
        "clear" -> shapes.clear()
        "getCameraPosition" -> camera
        "moveCamera" -> moveTo(update(a[0]), REASON_DEVELOPER_ANIMATION)
        "animateCamera", "animateCameraWithCallback", "animateCameraWithDurationAndCallback" -> {
            moveTo(update(a[0]), REASON_DEVELOPER_ANIMATION)
            // The camera is there at once; the callback hears that the animation finished.
            a.lastOrNull()?.takeIf { it !is IObjectWrapper && it !is Int }?.let { callback -> main.post { m.parameterTypes.last().getMethod("zzb").invoke(callback) } }
            Unit
        }
        "getProjection" -> proxy(IProjectionDelegate::class.java, InvocationHandler { _, pm, pa -> onProjection(pm, pa ?: arrayOf()) })
        "getUiSettings" -> proxy(IUiSettingsDelegate::class.java, InvocationHandler { _, um, ua -> property(uiSettings, um, ua ?: arrayOf(), enabled = true) })
        "setMapStyle" -> true
        "getMaxZoomLevel" -> settings["MaxZoomPreference"] ?: 21f
        "getMinZoomLevel" -> settings["MinZoomPreference"] ?: 2f
        "asBinder" -> null
        else -> if (m.name.startsWith("setOn") || m.name == "setInfoWindowAdapter") {
            if (a[0] == null) listeners.remove(m.name) else listeners[m.name] = m.parameterTypes[0] to a[0]!!
            Unit
        } else property(settings, m, a)
    }

    private fun add(kind: Kind, options: Any?): Any = Shape(kind, options!!).also { shapes += it }.delegate

    /** Moves the camera to [position], telling the app's camera listeners afterwards, as the map's frames would. */
    private fun moveTo(position: CameraPosition, reason: Int) {
        val zoom = position.zoom.coerceIn(minZoom, maxZoom)
        camera = CameraPosition(position.target, zoom, position.tilt, position.bearing)
        val moved = camera
        main.post {
            fire("setOnCameraMoveStartedListener", reason)
            fire("setOnCameraMoveListener")
            fire("setOnCameraChangeListener", moved)
            fire("setOnCameraIdleListener")
        }
    }

    private val minZoom get() = (settings["MinZoomPreference"] as Float?) ?: 2f
    private val maxZoom get() = (settings["MaxZoomPreference"] as Float?) ?: 21f

    @Suppress("UNCHECKED_CAST")
    private fun update(wrapper: Any?): CameraPosition = (ObjectWrapper.unwrap(wrapper as IObjectWrapper) as (StandInMap) -> CameraPosition)(this)

    // region projection: Web Mercator, 256 dp a world at zoom 0, the camera's target in the middle of the view
    private val size: Pair<Int, Int>
        get() {
            val v = view()
            val metrics = Resources.getSystem().displayMetrics
            return if (v != null && v.width > 0 && v.height > 0) v.width to v.height else metrics.widthPixels to metrics.heightPixels
        }

    private fun worldSize(zoom: Float) = 256.0 * Resources.getSystem().displayMetrics.density * 2.0.pow(zoom.toDouble())

    fun toScreen(point: LatLng): Point {
        val (w, h) = size
        val world = worldSize(camera.zoom)
        val x = (mercatorX(point.longitude) - mercatorX(camera.target.longitude)) * world + w / 2.0
        val y = (mercatorY(point.latitude) - mercatorY(camera.target.latitude)) * world + h / 2.0
        return Point(x.toInt(), y.toInt())
    }

    fun fromScreen(point: Point): LatLng {
        val (w, h) = size
        val world = worldSize(camera.zoom)
        return LatLng(
            latitude(mercatorY(camera.target.latitude) + (point.y - h / 2.0) / world),
            longitude(mercatorX(camera.target.longitude) + (point.x - w / 2.0) / world)
        )
    }

    private fun onProjection(m: Method, a: Array<out Any?>): Any? = when (m.name) {
        "toScreenLocation", "toScreenLocationWithAltitude" -> ObjectWrapper.wrap(toScreen(a[0] as LatLng))
        "fromScreenLocation" -> fromScreen(ObjectWrapper.unwrap(a[0] as IObjectWrapper) as Point)
        "getVisibleRegion" -> {
            val (w, h) = size
            val nearLeft = fromScreen(Point(0, h))
            val farRight = fromScreen(Point(w, 0))
            VisibleRegion(nearLeft, fromScreen(Point(w, h)), fromScreen(Point(0, 0)), farRight, LatLngBounds(nearLeft, farRight))
        }
        else -> null
    }

    /** The camera that shows [bounds] in a view [w] x [h] with [padding] on each side. */
    private fun fit(bounds: LatLngBounds, w: Int, h: Int, padding: Int): CameraPosition {
        var dx = mercatorX(bounds.northeast.longitude) - mercatorX(bounds.southwest.longitude)
        if (dx < 0) dx += 1.0
        val dy = mercatorY(bounds.southwest.latitude) - mercatorY(bounds.northeast.latitude)
        val unit = worldSize(0f)
        val zoom = log2(min((w - 2.0 * padding) / (unit * dx), (h - 2.0 * padding) / (unit * dy)))
        return CameraPosition(bounds.center, if (zoom.isFinite()) zoom.toFloat() else maxZoom, camera.tilt, camera.bearing)
    }
    // endregion

    enum class Kind(val prefix: String, val methods: String) {
        Marker("m", "zzd=getAlpha zze=getRotation zzf=getZIndex zzg=hashCode zzj=getPosition zzi=getTag zzk=getId zzl=getSnippet zzm=getTitle zzn=hideInfoWindow zzo=remove zzp=setAlpha zzq=setAnchor zzr=setDraggable zzs=setFlat zzt=setIcon zzv=setInfoWindowAnchor zzw=setPosition zzx=setRotation zzy=setSnippet zzz=setTag zzA=setTitle zzB=setVisible zzC=setZIndex zzD=showInfoWindow zzE=equals zzF=isDraggable zzG=isFlat zzH=isInfoWindowShown zzI=isVisible"),
        Polygon("pg", "zzd=getStrokeWidth zze=getZIndex zzf=getFillColor zzg=getStrokeColor zzh=getStrokeJointType zzi=hashCode zzj=getTag zzk=getId zzl=getHoles zzm=getPoints zzn=getStrokePattern zzo=remove zzp=setClickable zzq=setFillColor zzr=setGeodesic zzs=setHoles zzt=setPoints zzu=setStrokeColor zzv=setStrokeJointType zzw=setStrokePattern zzx=setStrokeWidth zzy=setTag zzz=setVisible zzA=setZIndex zzB=equals zzC=isClickable zzD=isGeodesic zzE=isVisible"),
        Polyline("pl", "zzd=getWidth zze=getZIndex zzf=getColor zzg=getJointType zzh=hashCode zzj=getEndCap zzk=getStartCap zzi=getTag zzl=getId zzm=getPattern zzn=getPoints zzo=getSpans zzp=remove zzq=setClickable zzr=setColor zzs=setEndCap zzt=setGeodesic zzu=setJointType zzv=setPattern zzw=setPoints zzx=setSpans zzy=setStartCap zzz=setTag zzA=setVisible zzB=setWidth zzC=setZIndex zzD=equals zzE=isClickable zzF=isGeodesic zzG=isVisible"),
        Circle("c", "zzd=getRadius zze=getStrokeWidth zzf=getZIndex zzg=getFillColor zzh=getStrokeColor zzi=hashCode zzk=getCenter zzj=getTag zzl=getId zzm=getStrokePattern zzn=remove zzo=setCenter zzp=setClickable zzq=setFillColor zzr=setRadius zzs=setStrokeColor zzt=setStrokePattern zzu=setStrokeWidth zzv=setTag zzw=setVisible zzx=setZIndex zzy=equals zzz=isClickable zzA=isVisible");

        /**
         * The delegate's methods by their names in the model class that calls them (Marker, Polygon, ...): the
         * delegate's own names are the library's shortened ones.
         */
        val names: Map<String, String> = methods.split(' ').associate { it.substringBefore('=') to it.substringAfter('=') }
    }

    /** A marker, polygon, polyline or circle: the properties from its options, then as the app sets them. */
    inner class Shape(val kind: Kind, options: Any) {
        val props = HashMap<String, Any?>()
        val id = kind.prefix + count++
        val delegate: Any = proxy(Class.forName(DELEGATES[kind.ordinal]), InvocationHandler { _, m, a -> onShape(m, a ?: arrayOf()) })

        init {
            for (getter in options.javaClass.methods) {
                val name = propertyName(getter.name) ?: continue
                if (getter.parameterCount == 0 && getter.declaringClass == options.javaClass) props[name] = getter.invoke(options)
            }
        }

        private fun onShape(m: Method, a: Array<out Any?>): Any? = when (val name = kind.names[m.name] ?: m.name) {
            "hashCode" -> System.identityHashCode(this)
            "equals" -> a[0] === delegate
            "getId" -> id
            "remove" -> shapes.remove(this)
            "showInfoWindow" -> props.put("InfoWindowShown", true)
            "hideInfoWindow" -> props.put("InfoWindowShown", false)
            "asBinder" -> null
            else -> property(props, m, a, name)
        }.let { if (m.returnType == Void.TYPE) null else it }
    }

    companion object {
        /** Every map made here, the latest last. */
        val all = mutableListOf<StandInMap>()
        private var count = 0
        private const val REASON_GESTURE = 1
        private const val REASON_DEVELOPER_ANIMATION = 3
        /** A wrapper of no value (an untagged marker's tag); Kotlin's view of wrap takes no null. */
        private val NOTHING = ObjectWrapper::class.java.getMethod("wrap", Any::class.java).invoke(null, null)
        private val DELEGATES = listOf("zzah", "zzam", "zzap", "zzl").map { "com.google.android.gms.internal.maps.$it" }

        /** Sets up the factories that the maps module sets up when it loads: camera updates and marker icons. */
        fun initialize() {
            CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate::class.java, InvocationHandler { _, m, a ->
                ObjectWrapper.wrap(onCameraUpdate(m, a ?: arrayOf()))
            }))
            // An icon is kept as what it was made from (a bitmap, a resource id, a hue...).
            BitmapDescriptorFactory.zza(proxy(com.google.android.gms.internal.maps.zzi::class.java, InvocationHandler { _, m, a ->
                ObjectWrapper.wrap(a?.firstOrNull() ?: m.name)
            }))
        }

        /** The camera update that [m] of the camera update factory makes: the camera it moves a map to. */
        private fun onCameraUpdate(m: Method, a: Array<out Any?>): (StandInMap) -> CameraPosition = { map ->
            val c = map.camera
            fun zoomed(by: Float) = CameraPosition(c.target, c.zoom + by, c.tilt, c.bearing)
            when (m.name) {
                "newCameraPosition" -> a[0] as CameraPosition
                "newLatLng" -> CameraPosition(a[0] as LatLng, c.zoom, c.tilt, c.bearing)
                "newLatLngZoom" -> CameraPosition(a[0] as LatLng, a[1] as Float, c.tilt, c.bearing)
                "newLatLngBounds" -> map.size.let { (w, h) -> map.fit(a[0] as LatLngBounds, w, h, a[1] as Int) }
                "newLatLngBoundsWithSize" -> map.fit(a[0] as LatLngBounds, a[1] as Int, a[2] as Int, a[3] as Int)
                "scrollBy" -> map.size.let { (w, h) ->
                    CameraPosition(map.fromScreen(Point((w / 2 + (a[0] as Float)).toInt(), (h / 2 + (a[1] as Float)).toInt())), c.zoom, c.tilt, c.bearing)
                }
                "zoomBy", "zoomByWithFocus" -> zoomed(a[0] as Float)
                "zoomIn" -> zoomed(1f)
                "zoomOut" -> zoomed(-1f)
                "zoomTo" -> CameraPosition(c.target, a[0] as Float, c.tilt, c.bearing)
                else -> c
            }
        }

        @Suppress("UNCHECKED_CAST")
        private fun <T> proxy(type: Class<T>, handler: InvocationHandler): T =
            Proxy.newProxyInstance(type.classLoader, arrayOf(type), handler) as T

        private fun propertyName(method: String): String? = when {
            method.startsWith("get") -> method.removePrefix("get")
            method.startsWith("set") -> method.removePrefix("set")
            method.startsWith("is") -> method.removePrefix("is")
            else -> null
        }

        /**
         * A getter (getX, isX) or setter (setX) of the property X in [store], by [name] (the method's own name
         * unless given); a setter with several values keeps them as a list. An unset property is the type's empty
         * value (a flag is off, unless [enabled], and a shape is visible).
         */
        private fun property(store: HashMap<String, Any?>, m: Method, a: Array<out Any?>, name: String = m.name, enabled: Boolean = false): Any? {
            val property = propertyName(name) ?: name
            if (name.startsWith("set") || m.returnType == Void.TYPE) {
                store[property] = if (a.size == 1) a[0] else a.toList()
                return if (m.returnType == java.lang.Boolean.TYPE) true else null
            }
            return store[property] ?: when (m.returnType) {
                java.lang.Boolean.TYPE -> enabled || name == "isVisible"
                java.lang.Float.TYPE -> 0f
                java.lang.Double.TYPE -> 0.0
                Integer.TYPE -> 0
                IObjectWrapper::class.java -> NOTHING
                else -> null
            }
        }

        private fun mercatorX(longitude: Double) = (longitude + 180.0) / 360.0
        private fun mercatorY(latitude: Double) = 0.5 - ln(tan(PI / 4 + Math.toRadians(latitude) / 2)) / (2 * PI)
        private fun longitude(x: Double) = x * 360.0 - 180.0
        private fun latitude(y: Double) = Math.toDegrees(2 * atan(exp((0.5 - y) * 2 * PI)) - PI / 2)
    }
}
