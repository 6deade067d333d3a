/*
 * Stand-in for the native game MinesweeperJNI (the C++ board, renderer and game loop), which is
 * not rebuilt here. It binds JavaCpp's natives so the Java side runs: cppInit keeps the JavaCpp it
 * is given, as the game does to call back into Java; the other calls have nothing to do here.
 */
#include <jni.h>

static jobject javaCpp;

JNIEXPORT void JNICALL Java_com_lorlalor_helper_JavaCpp_cppInit(JNIEnv *env, jobject self, jobject obj) {
	javaCpp = (*env)->NewGlobalRef(env, obj);
}

JNIEXPORT void JNICALL Java_com_lorlalor_helper_JavaCpp_ballReset(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_lorlalor_helper_JavaCpp_ballResetNewSize(JNIEnv *env, jobject self, jint newSize) {}

JNIEXPORT void JNICALL Java_com_lorlalor_helper_JavaCpp_nativePause(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_lorlalor_helper_JavaCpp_nativeResume(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_lorlalor_helper_JavaCpp_helpDialogClosed(JNIEnv *env, jobject self) {}
