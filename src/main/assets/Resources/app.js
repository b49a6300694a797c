// The alarm manager module's example: a reading reminder in a minute, the interval service in two.
var alarmManager = require('bencoding.alarmmanager').createAlarmManager();
var minute = new Date().getMinutes();
alarmManager.setRootActivityClassName('com.ixsavo.bloodpressure.BpEssentialsActivity');
alarmManager.addAlarmNotification({
  requestCode: 1,
  minute: minute + 1,
  contentTitle: 'BP-Essentials',
  contentText: 'Time to take your blood pressure'
});
alarmManager.addAlarmService({
  requestCode: 2,
  minute: minute + 2,
  service: 'com.ixsavo.bloodpressure.ServiceService',
  interval: 60000
});
