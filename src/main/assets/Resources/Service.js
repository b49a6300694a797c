Ti.API.info('Service.js ran');
