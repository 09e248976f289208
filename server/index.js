// The app's Parse server: parse-server on PostgreSQL (with PostGIS, for whereNear), on localhost.
// Its settings come from the environment; the defaults are the ones in the app's strings.xml.
const express = require('express');
const { ParseServer } = require('parse-server');

const env = process.env;
const port = env.PARSE_PORT || 1337;
const text = { type: 'String' };
const everyone = { '*': true };
const classLevelPermissions = {
  find: everyone, get: everyone, count: everyone, create: everyone, update: everyone, delete: everyone,
};

const server = new ParseServer({
  databaseURI: env.DATABASE_URI || 'postgres://parse:parse@localhost:5432/parse',
  appId: env.PARSE_APP_ID || 'starter',
  clientKey: env.PARSE_CLIENT_KEY || 'starter-client-key',
  masterKey: env.PARSE_MASTER_KEY || 'starter-master-key',
  serverURL: `http://localhost:${port}/parse`,
  // Lets data keep fixed ids, such as the Location that ThirdActivity counts contents for.
  allowCustomObjectId: true,
  // The classes the app reads; a client may not create a class itself.
  schema: {
    definitions: [
      {
        className: 'DinTaiFun2',
        classLevelPermissions,
        fields: { title: text, description: text, address: text, groupe: text, position: { type: 'GeoPoint' } },
      },
      {
        className: 'DinTaiFunInfo2',
        classLevelPermissions,
        fields: { location: { type: 'Pointer', targetClass: 'DinTaiFun2' }, type: text, url: text },
      },
      { className: 'Location', classLevelPermissions },
      { className: 'contents', classLevelPermissions, fields: { location: { type: 'Pointer', targetClass: 'Location' } } },
    ],
  },
});

server.start().then(() => {
  const app = express();
  app.use('/parse', server.app);
  app.listen(port, 'localhost', () => console.log(`parse-server running on http://localhost:${port}/parse`));
});
