/*
 * Turns a stream of motion readings, locations and other SDK events into mobility intervals: each
 * reading is counted into the current IntervalTracker, while a pending MobilityInterval collects
 * consecutive readings that disagree with it. When the pending interval reaches the configured
 * window count, or a GPS speed check reports IN_VEHICLE, the tracker is built into a
 * MobilityWindow, sent through notifyInterval, and replaced by a tracker seeded from the pending
 * interval. STILL and IN_VEHICLE install a locking EventHandler that stops motion sensing until
 * the callback's onMatch unlocks it and re-enables sensors. Subscribers receive the tracker's
 * mobility after each reading or lock.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger
import java.util.EnumMap

internal class MobilityIntervalSensor(
    private val eventDetectorProvider: SdkRepository,
    private val repositoryProvider: RepositoryProvider,
    private val mobilityIntervalSettingsRepository: MobilitySettingsStore
) : BaseEventDetector<ServiceProvider>(), Subscribable {

    private val mobilityInferrer = EventDetectorHolder.getDetector(eventDetectorProvider, repositoryProvider)
    private val sensorWindows: ToggleableEventDetector<MotionSnapshot> = eventDetectorProvider.getMotionSensor()

    /**
     * Taken from the location detector's current data so the first interval and the first speed
     * check have a reference point; it is null when no fix exists yet.
     */
    private var lastLocation: Location? = eventDetectorProvider
        .getLocation()
        .getCurrentData()?.location

    private var interval: MobilityInterval = MobilityInterval(
        ActivityType2.UNINITIALIZED,
        location = lastLocation,
    )

    /**
     * At construction the tracker's only count is UNINITIALIZED=1, so updateMobility() pins
     * getMobility to UNINITIALIZED; it stays pinned while readings are counted, until
     * switchHandler pins another value or the tracker is replaced.
     */
    private var tracker = IntervalTracker(interval, mobilityIntervalSettingsRepository.getSettings())
        .also {
            it.updateMobility()
        }

    /**
     * Accumulates per-activity reading counts and locations for the interval being reported; build
     * snapshots them into a MobilityWindow.
     */
    class IntervalTracker(
        private val interval: MobilityInterval,
        val settings: CellHintConfig
    ) {
        /**
         * A copy of the interval's list, as onLocation adds each location to both.
         */
        private val locations = interval.locations.toMutableList()
        private val dateStart = WeplanDate(interval.dateStart.millis)
        private var dateEnd: WeplanDate? = null
        /**
         * Seeded with the source interval's count for its mobility, so readings gathered while
         * that interval was pending carry over into the new tracker.
         */
        private val counter = EnumMap<ActivityType2, Int>(ActivityType2::class.java)
            .also { it[interval.mobility] = interval.counter }

        // only used to override auto computation
        private var overrideMobility: ActivityType2? = null

        fun getMobility(): ActivityType2 {
            return overrideMobility ?: computeMobility()
        }

        fun addLocation(location: Location) {
            locations.add(location)
        }

        /**
         * With no argument this freezes the value computed at the time of the call; getMobility
         * then ignores later countMobility calls until a new tracker is made.
         */
        fun updateMobility(newMobilityStatus: ActivityType2 = computeMobility()) {
            this.overrideMobility = newMobilityStatus
        }

        /**
         * Removes the pending interval's readings and ends this tracker where that interval began:
         * counts {STILL=5, WALKING=3} minus a WALKING interval of 3 give WALKING=0 and dateEnd at
         * the interval's start. A key that is absent becomes 0, not negative.
         */
        fun subtractWindow(next: MobilityInterval) {
            counter[next.mobility] = (counter[next.mobility] ?: next.counter) - next.counter
            dateEnd = next.dateStart
        }

        fun countMobility(inferredMobility: ActivityType2) {
            counter[inferredMobility] = (counter[inferredMobility] ?: 0) + 1
        }

        /**
         * Highest count wins; an empty map gives UNKNOWN, and ties go to the first key in EnumMap
         * order, which is enum ordinal order.
         */
        private fun computeMobility(): ActivityType2 {
            return counter
                .maxByOrNull { it.value }
                ?.key
                ?: ActivityType2.UNKNOWN
        }

        /**
         * Without a prior subtractWindow the window ends now; locations stamped after the end are
         * dropped, so fixes from the pending interval stay out of the closed window.
         */
        fun build(): ServiceProvider {
            val endDate = dateEnd ?: WeplanDateUtils.now()
            return MobilityWindow(
                dateStart,
                endDate,
                counter,
                locations.filter { it.getDate().millis <= endDate.millis }
            )
        }
    }

    /**
     * A candidate run of one activity: counter is how many consecutive readings agreed, and
     * locations gathers the positions seen meanwhile, starting with the one given.
     */
    class MobilityInterval(
        val mobility: ActivityType2,
        val dateStart: WeplanDate = WeplanDateUtils.now(),
        var counter: Int = 1,
        location: Location? = null
    ) {
        val locations = mutableListOf<Location>()

        init {
            location?.let {
                this.locations.add(it)
            }
        }
    }

    /**
     * Every value is computed in the constructor, so later changes to the tracker's counter map do
     * not alter a window that has already been built.
     */
    class MobilityWindow(
        override val dateStart: WeplanDate,
        override val dateEnd: WeplanDate,
        mobilityStatusMapCounter: Map<ActivityType2, Int>,
        locationList: List<Location>
    ) : ServiceProvider {

        /**
         * Same choice rule as computeMobility: the first maximum in iteration order wins, and an
         * empty map yields UNKNOWN with a count of 0.
         */
        private val maxMobility = mobilityStatusMapCounter
            .maxByOrNull { it.value }

        private val mobilityEvent = maxMobility?.key ?: ActivityType2.UNKNOWN
        private val mobilityCount = maxMobility?.value ?: 0

        private val unknownCount = mobilityStatusMapCounter[ActivityType2.UNKNOWN] ?: 0
        private val still = mobilityStatusMapCounter[ActivityType2.STILL] ?: 0
        private val walking = mobilityStatusMapCounter[ActivityType2.WALKING] ?: 0
        private val inVehicle = mobilityStatusMapCounter[ActivityType2.IN_VEHICLE] ?: 0

        override fun getMobility(): ActivityType2 = mobilityEvent

        override fun toString(): String {
            return "MobilityWindow: ${getMobility()} ($mobilityCount) "
        }
    }

    /**
     * Lazy, first built when monitoring starts or stops; it routes location, SIM, cell info and
     * connection type events to handleEvent.
     */
    private val eventController by lazy {
        EventController(
            eventDetectorProvider,
            listOf(EventTypeRegistry.LocationToken, EventTypeRegistry.SdkSimEventToken, EventTypeRegistry.CellInfoToken, EventTypeRegistry.ConnectionTypeToken)
        ) { event ->
            handleEvent(event)
        }
    }

    /**
     * A single instance, so the removeListener in disableSensors matches what enableSensors added;
     * errors passed to register are ignored.
     */
    private val motionListener by lazy {
        object : NamedConsumer<MotionSnapshot> {
            override fun setValue(event: MotionSnapshot) = onMotion(event)

            override fun register(error: SdkErrorType) {
                //no-op
            }
        }
    }

    /**
     * Unlocking first makes isLocked false; the new interval keeps the previous mobility but
     * starts at count 0 from now, and resumed sensors rebuild the count through onMotion.
     */
    private val callback by lazy {
        object : EventHandler.Callback {
            override fun onMatch() {
                handler = EventHandler.UnknownEventHandler
                interval = MobilityInterval(
                    interval.mobility,
                    WeplanDateUtils.now(),
                    0,
                    lastLocation
                )
                Logger.info("Trigger detected! enabling sensors")
                enableSensors()
            }
        }
    }

    private val emptyListener by lazy {
        object : NamedConsumer<ServiceProvider> {
            override fun setValue(event: ServiceProvider) {
                /* no-op */
            }

            override fun register(error: SdkErrorType) {/* no-op */}
        }
    }

    /**
     * These receive only the tracker's mobility through notifyListeners; built windows go out
     * through notifyEvent instead.
     */
    private val listeners = ArrayList<EventListener>()

    /**
     * Windows whose most counted activity is UNINITIALIZED, such as one closed before any reading
     * outnumbered the initial UNINITIALIZED=1, are neither sent nor logged.
     */
    private fun notifyInterval(window: ServiceProvider) {
        if (window.getMobility() != ActivityType2.UNINITIALIZED) {
            Logger.info("Notifying mobility ${window.getMobility()} interval from ${WeplanDateUtils.format(window.dateStart)} to ${WeplanDateUtils.format(window.dateEnd)}")
            notifyEvent(window)
            EventLogger.log(window)
        }
    }

    /**
     * UnknownEventHandler means unlocked; switchHandler installs a locking handler for IN_VEHICLE
     * and STILL.
     */
    private var handler: EventHandler = EventHandler.UnknownEventHandler

    /**
     * Locations update the interval state before the handler sees them; a wrapper without a
     * location, or a source without a latest event, returns before reaching the handler.
     */
    private fun handleEvent(event: Any) {
        val item = when (event) {
            is WeplanLocationWrapper -> event.location?.also {
                onLocation(it)
            } ?: return
            is EventSource3<*> -> event.latestEvent ?: return
            else -> event
        }
        handler.handle(item, callback)
    }

    /**
     * A listener already present is not added twice; emptyListener is passed to addListener on
     * every call, because the list is never empty after the add.
     */
    override fun subscribe(listener: EventListener) {
        listeners.apply {
            if (!contains(listener)) {
                add(listener)
            }
            if (isNotEmpty()) {
                Logger.info("Starting Mobility Interval Event Detector")
                addListener(emptyListener)
            }
        }
    }

    /**
     * emptyListener is removed only once the last subscriber has left.
     */
    override fun unsubscribe(listener: EventListener) {
        listeners.apply {
            if (contains(listener)) {
                remove(listener)
            }
            if (isEmpty()) {
                Logger.info("Stoping Mobility Interval Event Detector")
                removeListener(emptyListener)
            }
        }
    }

    /**
     * The speed check must run before lastLocation is overwritten, or the new fix would be
     * measured against itself.
     */
    private fun onLocation(location: Location) {
        checkInVehicle(location)
        lastLocation = location
        tracker.addLocation(location)
        interval.locations.add(location)
    }

    private fun checkInVehicle(location: Location) {
        // Without a previous location the speed is measured against the location itself
        if (location.getSpeedFrom(lastLocation ?: location) > tracker.settings.triggerLockGpsSpeed) {
            onMobilityChange(ActivityType2.IN_VEHICLE, location)
        }
    }

    /**
     * Locks into STILL only when the pending interval is STILL and either force is set or its
     * count has reached minWindowsForMobilityChange from the tracker's settings.
     */
    private fun checkStill(force: Boolean) {
        with(interval) {
            if (force || counter >= tracker.settings.minWindowsForMobilityChange) {
                if (mobility == ActivityType2.STILL) {
                    switchHandler(mobility)
                }
            }
        }
    }

    /**
     * With minWindowsForMobilityChange=3 and the tracker on STILL, three WALKING readings in a row
     * create a WALKING interval at 1, raise it to 2, then reach 3, which closes the tracker's
     * window and restarts the tracker from that interval. A reading that matches the tracker
     * instead replaces the pending interval, continuing its count only when it was of the same
     * activity.
     */
    private fun onMotion(motion: MotionSnapshot) {

        val mobilityResult = mobilityInferrer.inferMobility(motion.activity, tracker.settings)
        EventLogger.log(motion, mobilityResult)
        val mobility = mobilityResult.mobility
        Logger.info("Detected Mobility $mobility")
        tracker.countMobility(mobility)
        val trackMobility = tracker.getMobility()

        if (trackMobility != mobility) {
            if (interval.mobility == mobility) {
                interval.counter += 1
                Logger.info("Increasing mobility ${interval.mobility} counter of next window to ${interval.counter}")
                if (isWindowReached(interval)) {
                    checkStill(force = true)
                    closeInterval()
                }
            } else {
                Logger.info("Creating next mobility $mobility window ")
                interval = MobilityInterval(mobility, motion.startDate, 1, lastLocation)
            }
        } else {
            val nextCounter = if (mobility == interval.mobility) {
                interval.counter + 1
            } else {
                1
            }
            interval = MobilityInterval(mobility, motion.startDate, nextCounter, lastLocation)
            Logger.info("Same mobility ${interval.mobility} window increase counter to ${interval.counter}")
            checkStill(force = false)
        }

        notifyListeners()
    }

    /**
     * Locking stops motion sensing and pins the tracker to the new mobility, so later counts do
     * not change what listeners are sent.
     */
    private fun switchHandler(mobility: ActivityType2) {
        handler = when (mobility) {
            ActivityType2.IN_VEHICLE -> EventHandler.InVehicleEventHandler(eventDetectorProvider)
            ActivityType2.STILL -> EventHandler.StillEventHandler(eventDetectorProvider, tracker.settings)
            ActivityType2.WALKING,
            ActivityType2.ON_BICYCLE,
            ActivityType2.ON_FOOT,
            ActivityType2.RUNNING,
            ActivityType2.TILTING,
            ActivityType2.UNKNOWN,
            ActivityType2.UNINITIALIZED -> EventHandler.UnknownEventHandler
        }

        if (isLocked()) {
            Logger.info("Locking Mobility trigger in ${handler.type}")
            disableSensors()
            if (handler.type != mobility && handler.type != ActivityType2.UNKNOWN) {
                Logger.info("Closing Interval ${handler.type} in favor of $mobility")
                closeInterval()
            }
            tracker.updateMobility(mobility)
            notifyListeners()
        }
    }

    /**
     * A reading equal to the tracker's mobility keeps the tracker; otherwise the current window is
     * emitted and both interval and tracker restart at this location with count 0. The handler
     * switch is skipped while a lock is held, so an active lock is not replaced.
     */
    private fun onMobilityChange(mobility: ActivityType2, location: Location) {
        if (tracker.getMobility() != mobility) {
            val window = tracker.build()

            interval = MobilityInterval(
                mobility = mobility,
                counter = 0,
                location = location
            )

            tracker = IntervalTracker(interval, mobilityIntervalSettingsRepository.getSettings())
            notifyInterval(window)
        }

        if (!isLocked()) {
            switchHandler(mobility)
        }
    }

    /**
     * Settings are read fresh here, unlike checkStill, which uses the copy captured when the
     * tracker was built.
     */
    private fun isWindowReached(window: MobilityInterval): Boolean {
        val windowCounter = window.counter
        val minWindowCounter = mobilityIntervalSettingsRepository.getSettings().minWindowsForMobilityChange
        return windowCounter >= minWindowCounter
    }

    /**
     * Order matters: the pending readings are subtracted and the window built before the tracker
     * is replaced, and the new tracker is seeded from the pending interval before that interval is
     * reset to UNINITIALIZED.
     */
    private fun closeInterval() {
        Logger.info("Adjusting mobility ${tracker.getMobility()} interval ")
        tracker.subtractWindow(interval)
        val window = tracker.build()
        tracker = IntervalTracker(interval, mobilityIntervalSettingsRepository.getSettings())
        interval = MobilityInterval(mobility = ActivityType2.UNINITIALIZED, location = lastLocation)
        notifyInterval(window)
    }

    private fun disableSensors() {
        Logger.info("Disabling Sensor Window Monitoring")
        sensorWindows.removeListener(motionListener)
        sensorWindows.disable()
    }

    private fun enableSensors() {
        Logger.info("Enabling Sensor Window Monitoring")
        sensorWindows.enable()
        sensorWindows.addListener(motionListener)
    }

    private fun isLocked(): Boolean {
        return handler !is EventHandler.UnknownEventHandler
    }

    /**
     * Sends getMobility, which can be a pinned value rather than the current majority of counts.
     */
    private fun notifyListeners() {
        listeners.forEach { it.onEvent(tracker.getMobility()) }
    }

    override val source: EventType get() = EventType.MobilityInterval

    override fun startMonitoring() {
        enableSensors()
        eventController.start()
        mobilityInferrer.stopCollection()
    }

    override fun stopMonitoring() {
        disableSensors()
        eventController.stop()
        mobilityInferrer.startCollection()
    }

    /**
     * Built from the live tracker without changing it, so unless an interval was subtracted the
     * window ends at the time of the call.
     */
    override fun getCurrentData(): ServiceProvider = tracker.build()

}
