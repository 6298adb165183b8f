package route

/** 标记需要在 EventBus 上注册的页面（BaseActivity / BaseFragment 检查） */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RouteAnnotation
