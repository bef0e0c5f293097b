/*
 * Builds the Apptics core's shared objects as one graph: the Room database, the preferences file,
 * two Retrofit instances over two OkHttp clients, JWT handling, and the managers built on them.
 * Every property except the captured exception handler is a `lazy`, created once on first read and
 * then shared. Because they read `appContext`, it must be assigned before any of them is touched,
 * or an UninitializedPropertyAccessException is thrown. Reading one manager builds its
 * dependencies in turn; for example, `syncManager` pulls in the exception, engagement and
 * remote-logging managers, and through them the network, device, user and JWT objects.
 */
package com.zoho.apptics.core.di

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.AppticsModuleUpdates
import com.zoho.apptics.core.CrashListener
import com.zoho.apptics.core.MIGRATION_1_2
import com.zoho.apptics.core.MIGRATION_2_3
import com.zoho.apptics.core.MIGRATION_3_4
import com.zoho.apptics.core.SyncManager
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.device.AppticsDeviceManagerImpl
import com.zoho.apptics.core.device.AppticsDeviceTrackingStateImpl
import com.zoho.apptics.core.engage.AppticsEngagementManagerImpl
import com.zoho.apptics.core.engage.EngagementManager
import com.zoho.apptics.core.exceptions.AppticsUncaughtExceptionHandler
import com.zoho.apptics.core.exceptions.ExceptionManager
import com.zoho.apptics.core.exceptions.ExceptionManagerImpl
import com.zoho.apptics.core.feedback.FeedbackManager
import com.zoho.apptics.core.feedback.FeedbackManagerImpl
import com.zoho.apptics.core.getBaseUrl
import com.zoho.apptics.core.jwt.AppticsJwtManager
import com.zoho.apptics.core.jwt.AppticsJwtManagerImpl
import com.zoho.apptics.core.jwt.FreshTokenGenerator
import com.zoho.apptics.core.jwt.TokenRefresher
import com.zoho.apptics.core.lifecycle.LifeCycleDispatcher
import com.zoho.apptics.core.migration.AppticsMigration
import com.zoho.apptics.core.migration.AppticsMigrationImpl
import com.zoho.apptics.core.network.AppticsLoggingInterceptor
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsNetworkImpl
import com.zoho.apptics.core.remotelogging.DorbeToManager
import com.zoho.apptics.core.remotelogging.DorbeToManagerImpl
import com.zoho.apptics.core.user.AppticsUserManager
import com.zoho.apptics.core.user.AppticsUserManagerImpl
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal object AppticsCoreGraph {
	/**
	 * Set once from outside before first use; `isInitialized` below reports whether that has
	 * happened.
	 */
	lateinit var appContext: Context

	val appticsMigration: AppticsMigration by lazy {
		AppticsMigrationImpl(
				appContext
		)
	}
	/**
	 * Room runs the chained migrations in order, so a version-1 file is upgraded 1→2, then 2→3,
	 * then 3→4. An older schema with no path in this chain makes Room fail when it opens the
	 * database, since no fallback is set.
	 */
	val appticsDB: AppticsDB by lazy {
		Room.databaseBuilder(appContext, AppticsDB::class.java, "apptics-core.db")
				.addMigrations(MIGRATION_1_2)
				.addMigrations(MIGRATION_2_3)
				.addMigrations(MIGRATION_3_4)
				.build()
	}
	/**
	 * One private preferences file shared by device tracking, exceptions, remote logging, module
	 * updates and sync.
	 */
	val corePreference: SharedPreferences by lazy {
		appContext.getSharedPreferences("apptics-core", Context.MODE_PRIVATE)
	}
	/**
	 * Refers to `okHttpClient`, which is declared further down; this works because a lazy body
	 * runs at first read, not during object initialization.
	 */
	val retrofit: Retrofit by lazy {
		Retrofit.Builder()
				.baseUrl(appContext.getBaseUrl())
				.client(okHttpClient)
				.build()
	}
	/**
	 * Same base URL as `retrofit`, but with the 2-second client; it is handed only to
	 * `AppticsNetworkImpl`.
	 */
	val retrofitWithCallTimeout: Retrofit by lazy {
		Retrofit.Builder()
				.baseUrl(appContext.getBaseUrl())
				.client(okHttpClientWithCallTimeout)
				.build()
	}
	/**
	 * The token generator and refresher are private and both use `retrofit`, so building this also
	 * builds `retrofit` and the database.
	 */
	val jwtManager: AppticsJwtManager by lazy {
		AppticsJwtManagerImpl(appticsDB, tokenGenerator, tokenRefresher)
	}
	val appticsDeviceTrackingState: AppticsDeviceTrackingStateImpl by lazy {
		AppticsDeviceTrackingStateImpl(appContext, corePreference, appticsDB)
	}
	val appticsDeviceManager: AppticsDeviceManager by lazy {
		AppticsDeviceManagerImpl(
				appContext,
				retrofit,
				appticsDB,
				jwtManager,
				appticsDeviceTrackingState,
				appticsMigration,
				corePreference
		)
	}
	val appticsUserManager: AppticsUserManager by lazy {
		AppticsUserManagerImpl(
				appContext,
				appticsDB,
				retrofit,
				jwtManager,
				appticsDeviceManager
		)
	}
	val appticsNetwork: AppticsNetwork by lazy {
		AppticsNetworkImpl(
				retrofit,
				retrofitWithCallTimeout,
				jwtManager,
				appticsDeviceManager,
				appticsUserManager
		)
	}
	val appticsEngagementManager: EngagementManager by lazy {
		AppticsEngagementManagerImpl(
				appContext,
				appticsDB,
				appticsNetwork,
				appticsDeviceManager,
				appticsUserManager,
				appticsDeviceTrackingState
		)
	}
	val appticsExceptionManager: ExceptionManager by lazy {
		ExceptionManagerImpl(
				appContext,
				appticsDB,
				appticsNetwork,
				appticsDeviceManager,
				appticsUserManager,
				appticsDeviceTrackingState,
				corePreference
		)
	}
	val appticsFeedbackManager: FeedbackManager by lazy {
		FeedbackManagerImpl(
				appContext,
				appticsDB,
				appticsDeviceManager,
				appticsUserManager,
				appticsNetwork
		)
	}
	val dorbeToManager: DorbeToManager by lazy {
		DorbeToManagerImpl(
				appContext,
				corePreference,
				appticsDeviceManager,
				appticsUserManager,
				appticsDeviceTrackingState,
				appticsNetwork
		)
	}
	val appticsModuleUpdates: AppticsModuleUpdates by lazy {
		AppticsModuleUpdates(
				appContext,
				corePreference,
				appticsDeviceManager,
				appticsNetwork
		)
	}
	/**
	 * Reading this is enough to create the engagement, exception and remote-logging managers, even
	 * if nothing else asked for them yet.
	 */
	val syncManager: SyncManager by lazy {
		SyncManager(corePreference, appticsDeviceTrackingState, appticsExceptionManager, appticsEngagementManager, dorbeToManager)
	}
	/**
	 * Needs `syncManager` and `appticsModuleUpdates`, so the first read here builds almost the
	 * whole graph.
	 */
	val appticsLifeCycleDispatcher: LifeCycleDispatcher by lazy {
		LifeCycleDispatcher(appContext, appticsEngagementManager, appticsModuleUpdates, syncManager)
	}
	private val tokenGenerator: FreshTokenGenerator by lazy { FreshTokenGenerator(appContext, retrofit) }
	private val tokenRefresher: TokenRefresher by lazy { TokenRefresher(appContext, appticsDB, retrofit) }
	/**
	 * `callTimeout` bounds the whole call, including connect, write and read. A call that is still
	 * running after 2 seconds is cancelled and fails with an InterruptedIOException.
	 */
	private val okHttpClientWithCallTimeout: OkHttpClient by lazy {
		OkHttpClient.Builder()
				.callTimeout(2, TimeUnit.SECONDS)
				.addInterceptor(AppticsLoggingInterceptor())
				.build()
	}

	/**
	 * Has no call timeout, so only OkHttp's default connect, read and write timeouts apply.
	 */
	private val okHttpClient: OkHttpClient by lazy {
		OkHttpClient.Builder()
				.addInterceptor(AppticsLoggingInterceptor())
				.build()
	}

	// Handler that was installed when this graph was first loaded; handed on to the Apptics handler.
	private val defaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
	/**
	 * This handler and the field it wraps do not read `appContext`, so it can be built before
	 * `appContext` is set.
	 */
	val appticsUncaughtExceptionHandler: AppticsUncaughtExceptionHandler by lazy {
		AppticsUncaughtExceptionHandler(defaultUncaughtExceptionHandler)
	}
	/**
	 * Ties crash handling to the engagement manager and the lifecycle dispatcher, so its first
	 * read builds both of them.
	 */
	val crashListener: CrashListener by lazy {
		CrashListener(appticsEngagementManager, appticsLifeCycleDispatcher)
	}

	/**
	 * This only reflects `appContext`; it says nothing about whether any lazy value has been
	 * created.
	 */
	val isInitialized
		get() = ::appContext.isInitialized
}
