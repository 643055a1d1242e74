/*
 * Keeps two static registries of reflective bindings, one keyed by message what as a string and
 * one by model data key. Binding scans a class's own declared methods for the annotation and adds
 * each new target-method pair. dispatchMessage and dispatchData invoke every matching method, with
 * the Message or with (old, new, null). Each manager instance records what it added, so unbindAll
 * removes only those; clearAll empties both registries for every manager.
 */
package com.pelmebex.sanguo.common;

import android.os.Message;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers the @BindToMessage and @BindToData methods of IBindable objects in the registries that
 * GameMain and GameModel dispatch from; unbindAll removes what this manager registered.
 */
public class BindManager {
	/**
	 * Copy-on-write lists let a handler bind or unbind while fire is iterating; that iteration
	 * keeps the snapshot it started with.
	 */
	private static final List<Binding> messageBindings = new CopyOnWriteArrayList<Binding>();
	private static final List<Binding> dataBindings = new CopyOnWriteArrayList<Binding>();

	/**
	 * This manager's own additions, used only by unbindAll. Binding does not override equals, so
	 * removeAll matches these exact objects.
	 */
	private final List<Binding> registered = new ArrayList<Binding>();

	private static class Binding {
		final String key;
		final IBindable target;
		final Method method;

		Binding(String key, IBindable target, Method method) {
			this.key = key;
			this.target = target;
			this.method = method;
		}

		/**
		 * Compares the same target object and the same Method, so binding an object twice adds
		 * nothing.
		 */
		boolean same(Binding other) {
			return other.target == target && other.method.equals(method);
		}
	}

	public BindManager(IBindable bindable) {
	}

	public void bindIBindableToMessage(IBindable bindable) {
		// getDeclaredMethods returns only the methods declared in this exact class, so annotated
		// methods inherited from a superclass are not bound.
		for (Method method : bindable.getClass().getDeclaredMethods()) {
			BindToMessage bind = method.getAnnotation(BindToMessage.class);
			if (bind != null) {
				add(messageBindings, new Binding(String.valueOf(bind.value()), bindable, method));
			}
		}
	}

	public void bindIBindableToData(IBindable bindable) {
		for (Method method : bindable.getClass().getDeclaredMethods()) {
			BindToData bind = method.getAnnotation(BindToData.class);
			if (bind != null) {
				add(dataBindings, new Binding(bind.value(), bindable, method));
			}
		}
	}

	private void add(List<Binding> registry, Binding binding) {
		for (Binding b : registry) {
			if (b.same(binding)) {
				return;
			}
		}
		// Lets private methods and methods of anonymous classes be invoked.
		binding.method.setAccessible(true);
		registry.add(binding);
		registered.add(binding);
	}

	public void unbindAll() {
		messageBindings.removeAll(registered);
		dataBindings.removeAll(registered);
		registered.clear();
	}

	/** Empties both registries: a new start binds afresh. */
	public static void clearAll() {
		messageBindings.clear();
		dataBindings.clear();
	}

	public static void dispatchMessage(Message msg) {
		// what is turned into a string to match the keys built with String.valueOf(bind.value()).
		fire(messageBindings, String.valueOf(msg.what), msg);
	}

	public static void dispatchData(String key, Object oldValue, Object newValue) {
		fire(dataBindings, key, oldValue, newValue, null);
	}

	private static void fire(List<Binding> registry, String key, Object... args) {
		for (Binding b : registry) {
			// Bindings whose target reports isBindValid false are skipped but stay registered.
			if (b.key.equals(key) && b.target.isBindValid()) {
				try {
					b.method.invoke(b.target, args);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				} catch (InvocationTargetException e) {
					// Unwraps what the handler threw: runtime exceptions propagate unchanged and
					// checked ones are wrapped. Either way the remaining bindings for this
					// dispatch are not called.
					Throwable cause = e.getCause();
					if (cause instanceof RuntimeException) {
						throw (RuntimeException) cause;
					}
					throw new IllegalStateException(cause);
				}
			}
		}
	}
}
