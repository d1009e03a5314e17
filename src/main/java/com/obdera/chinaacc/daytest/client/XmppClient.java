/*
 * Runs push-connection work as a serial queue on one daemon thread. addTask runs a task at once
 * when the client is idle and queues it otherwise. The queue advances only when onTaskFinished is
 * called, so a task that never reports back leaves running true and stalls later work. Connect and
 * login failures clear the queue and reschedule start with a doubling delay. Unauthorized logins
 * instead put register and login at the front of the queue. Both paths share one retries counter
 * capped at 5. Stored credentials are loaded from SharedPreferences in the constructor.
 */
package com.obdera.chinaacc.daytest.client;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import b.b.a.ah;

/**
 * 推送客户端：连接、注册、登录、断开四种任务排成队列，在一个后台线程上依次执行
 */
public class XmppClient {

	Context context;
	SharedPreferences prefs;
	String apiKey;
	String xmppHost;
	int xmppPort;
	String xmppUsername;
	String username;
	String password;
	/**
	 * Set by start; nothing in this class clears it.
	 */
	boolean connecting;
	ah connection;

	private final NotificationListener packetListener = new NotificationListener();
	private final LinkedList<Runnable> tasks = new LinkedList<Runnable>();
	/**
	 * True while a task is executing or has been handed to the worker. It is guarded by the tasks
	 * lock.
	 */
	private boolean running;
	/**
	 * Shared by reconnect and onUnauthorized and never reset here, so their attempts together are
	 * limited to five.
	 */
	private int retries;
	/**
	 * A single thread means queued tasks and delayed restarts never overlap. Being a daemon, the
	 * thread does not block JVM exit.
	 */
	private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread thread = new Thread(r, "XmppClient");
		thread.setDaemon(true);
		return thread;
	});

	XmppClient(Context context, String apiKey, String xmppHost, int xmppPort) {
		// The application context is kept so the long-lived client never holds an Activity.
		this.context = context.getApplicationContext();
		this.prefs = this.context.getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
		this.apiKey = apiKey;
		this.xmppHost = xmppHost;
		this.xmppPort = xmppPort;
		// With nothing stored, username, xmppUsername and password start as null.
		setUsername(prefs.getString("XMPP_USERNAME", null));
		setPassword(prefs.getString("XMPP_PASSWORD", null));
		packetListener.client = this;
	}

	/** 连接、注册（没有存储的账号时）、登录 */
	void start() {
		// The three tasks go through addTask. The first runs immediately if the client is idle,
		// and the other two wait in order.
		connecting = true;
		addTask(new ConnectTask(this));
		addTask(new RegisterTask(this));
		addTask(new LoginTask(this));
	}

	/**
	 * Deciding and changing running under the same lock as the queue keeps two callers from both
	 * starting a task.
	 */
	private void addTask(Runnable task) {
		synchronized (tasks) {
			if (running) {
				tasks.add(task);
			} else {
				running = true;
				worker.execute(task);
			}
		}
	}

	/** 当前任务结束，执行下一个 */
	public void onTaskFinished() {
		synchronized (tasks) {
			Runnable next = tasks.poll();
			// An empty queue sets running to false, so the next addTask runs its task directly
			// instead of queueing it.
			running = next != null;
			if (running) {
				worker.execute(next);
			}
		}
	}

	public void onConnectFailed() {
		reconnect();
	}

	public void onLoginFailed() {
		// reconnect clears the queue first, so onTaskFinished then finds nothing to run, sets
		// running to false, and lets the delayed start begin cleanly.
		reconnect();
		onTaskFinished();
	}

	/** 账号或密码不对：忘掉存储的账号，重新注册、登录（最多5次） */
	public void onUnauthorized() {
		// commit writes synchronously, so isRegistered is already false when the RegisterTask
		// below runs.
		prefs.edit().remove("XMPP_USERNAME").remove("XMPP_PASSWORD").commit();
		synchronized (tasks) {
			// With retries at 0 to 4 the pair is queued, which gives five rounds. After that
			// nothing is added and the queue simply moves on to whatever remains.
			if (retries++ < 5) {
				// addFirst in reverse order leaves RegisterTask at the head, so it runs before
				// LoginTask.
				tasks.addFirst(new LoginTask(this));
				tasks.addFirst(new RegisterTask(this));
			}
		}
		onTaskFinished();
	}

	/** 清空队列，5秒后重连，每次间隔加倍，最多5次 */
	private void reconnect() {
		synchronized (tasks) {
			// Tasks left over from the failed round are discarded so they cannot run against a
			// dead connection.
			tasks.clear();
			if (retries < 5) {
				// The delay is 5 shifted left by retries: 5, 10, 20, 40 and 80 seconds for retries
				// 0 to 4. A sixth failure schedules nothing.
				worker.schedule(this::start, 5L << retries++, TimeUnit.SECONDS);
			}
		}
	}

	public boolean isConnected() {
		return connection != null && connection.isConnected();
	}

	public boolean isRegistered() {
		// Both keys must be present; a stored username without a password counts as unregistered.
		return prefs.contains("XMPP_USERNAME") && prefs.contains("XMPP_PASSWORD");
	}

	public boolean isLoggedIn() {
		return connection != null && connection.isAuthenticated();
	}

	public void setConnection(ah connection) {
		this.connection = connection;
	}

	public ah getSession() {
		return connection;
	}

	/** 连接后要先发送的包：没有 */
	public b.b.a.b.j getPendingPacket() {
		// Always null in this class.
		return null;
	}

	public b.b.a.m getPacketListener() {
		return packetListener;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
		// Keeps username and xmppUsername equal.
		this.xmppUsername = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
