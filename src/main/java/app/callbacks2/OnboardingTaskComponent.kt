/*
 * Keeps the onboarding checklist in taskStorage and pushes changes to registered observers.
 * getOnboardingTasks is the single read path: it blocks on taskStorage's executor, and when
 * nothing is stored it returns three incomplete default tasks and writes them back. refreshTasks
 * and refreshStatus store their promise under the caller's ObserverKey before sending the first
 * result. setCompletedTask then marks a task complete, writes the list, and notifies every stored
 * promise with the new list or the new counts.
 */
package app.callbacks2

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingMessageTask
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingMessageTaskState
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingTaskType
import dk.brarono.okbilistkit.components.models.coop.DradaZaComponentInterface
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaComponentInterfaceV2
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesComponentInterface
import jalvorio.flow.JalvoRioFlowCreatorComponent
import java.util.WeakHashMap

class OnboardingTaskComponent(
	private val taskStorage: JalvoRioFlowCreatorComponent,
	private val sponsorComponent: BradaRaComponentInterfaceV2,
	private val preferredPaymentMethodComponent: PreferredPaymentMethodComponentInterface,
	private val vehiclesComponent: VehiclesComponentInterface,
	private val dradaZaComponent: DradaZaComponentInterface,
	private val registeredPaymentMethodComponent: RegisteredPaymentMethodComponentInterface,
): Component(), OnboardingTaskComponentInterface {
	
	/**
	 * Promises are notified with the full list each time setCompletedTask runs. Keys are held
	 * weakly, so an entry drops out once its ObserverKey is no longer referenced elsewhere, and
	 * registering the same key again replaces the earlier promise.
	 */
	private val taskListPromises = WeakHashMap<ObserverKey, Promise<Void, Exception, List<OnboardingMessageTask>>>()
	/**
	 * Same scheme as taskListPromises, but these promises receive completed and total counts
	 * instead of the list.
	 */
	private val statusPromises = WeakHashMap<ObserverKey, Promise<Void, Exception, OnboardingTaskStatus>>()
	private val pendingTasksKey = ObserverKey()
	private val statusKey = ObserverKey()
	private val refreshKey = ObserverKey()
	private val dradaZaKey = ObserverKey()
	private val resetKey = ObserverKey()
	
	init {
		// Reads the stored tasks in the background as soon as the component is built, seeding the
		// defaults if storage is empty.
		async { getOnboardingTasks() }
	}
	
	override fun refreshTasks(observerKey: ObserverKey): Promise<Void, Exception, List<OnboardingMessageTask>> {
		val promise = Promise<Void, Exception, List<OnboardingMessageTask>>()
		async {
			// The promise is stored before the first notify, so later setCompletedTask calls reach
			// it too.
			taskListPromises[observerKey] = promise
			promise.notify(getOnboardingTasks())
		}
		return promise
	}
	
	override fun fetchTasks(): Promise<List<OnboardingMessageTask>, Exception, Void> {
		val promise = Promise<List<OnboardingMessageTask>, Exception, Void>()
		// Resolves once and is not registered, so later task changes never reach this promise.
		async { promise.resolve(getOnboardingTasks()) }
		return promise
	}
	
	/**
	 * Reads the stored tasks; when none are stored, the default tasks are stored and returned.
	 */
	fun getOnboardingTasks(): List<OnboardingMessageTask> {
		// Reads on taskStorage's own executor and blocks until the value is back; a null value
		// means nothing has been stored yet.
		val promise = Promise<List<OnboardingMessageTask>?, Exception, Void>()
		taskStorage.async { promise.resolve(taskStorage.onboardingTasks) }
		return promise.waitForResult().value ?: listOf(
			OnboardingMessageTask(OnboardingTaskType.addPaymentCard, OnboardingMessageTaskState.incomplete),
			OnboardingMessageTask(OnboardingTaskType.addVehicle, OnboardingMessageTaskState.incomplete),
			OnboardingMessageTask(OnboardingTaskType.addSponsor, OnboardingMessageTaskState.incomplete),
		).also { onboardingTaskOnboardings ->
			val writePromise = Promise<Void?, Exception, Void>()
			// The defaults are returned without waiting for this write to finish.
			taskStorage.async {
				taskStorage.onboardingTasks = onboardingTaskOnboardings
				writePromise.resolve(null)
			}
		}
	}
	
	override fun refreshStatus(observerKey: ObserverKey): Promise<Void, Exception, OnboardingTaskStatus> {
		val promise = Promise<Void, Exception, OnboardingTaskStatus>()
		async {
			statusPromises[observerKey] = promise
			val tasks = getOnboardingTasks()
			// Example: with addPaymentCard complete and the other two incomplete, the status is
			// (1, 3).
			promise.notify(OnboardingTaskStatus(tasks.count { it.state == OnboardingMessageTaskState.complete }, tasks.size))
		}
		return promise
	}
	
	fun setCompletedTask(type: OnboardingTaskType) {
		val tasks = getOnboardingTasks()
		// Tasks are changed in place. A type that is not in the list changes nothing, yet the list
		// is still written back and sent to observers.
		tasks.firstOrNull { it.type == type }?.state = OnboardingMessageTaskState.complete
		val writePromise = Promise<Void?, Exception, Void>()
		// This write is not awaited before the observers below are notified.
		taskStorage.async {
			taskStorage.onboardingTasks = tasks
			writePromise.resolve(null)
		}
		async {
			// Each observer is notified, not resolved, so its promise stays open for further
			// updates.
			taskListPromises.values.forEach { it.notify(tasks) }
			val status = OnboardingTaskStatus(tasks.count { it.state == OnboardingMessageTaskState.complete }, tasks.size)
			statusPromises.values.forEach { it.notify(status) }
		}
	}
}
